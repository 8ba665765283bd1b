// Stand-in for the ads SDK's API-level helper that AppServices holds (this one for any level).
package compat;

public class CompatHelper {
    public CompatHelper(int kind) {}
}
