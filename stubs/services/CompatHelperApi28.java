// Stand-in for the ads SDK's API-level helper for API 28 and up, held by AppServices.
package services;

import compat.CompatHelper;

public class CompatHelperApi28 extends CompatHelper {
    public CompatHelperApi28(int kind) { super(kind); }
}
