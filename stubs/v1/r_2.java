// Stand-in for the ads SDK's full-screen content callback (shortened name): what a shown interstitial reports.
package v1;

public abstract class r_2 {
    /** Clicked. */
    public void a() {}
    /** Dismissed. */
    public void b() {}
    /** Failed to show. */
    public void d() {}
    /** Impression. */
    public void e() {}
    /** Shown. */
    public void g() {}
}
