// Stand-in for the ads SDK's API-level helper for API 26 and up, held by AppServices.
package services;

import compat.CompatHelper;

public class CompatHelperApi26 extends CompatHelper {
    public CompatHelperApi26(int kind) { super(kind); }
}
