// Stand-in for the ads SDK's API-level helper for API 30 and up, held by AppServices.
package services;

import compat.CompatHelper;

public class CompatHelperApi30 extends CompatHelper {
    public CompatHelperApi30(int kind) { super(kind); }
}
