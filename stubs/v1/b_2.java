// Stand-in for the ads SDK's ad listener (shortened name): the events an ad view reports.
package v1;

public abstract class b_2 {
    /** Clicked. */
    public void D() {}
    /** Closed. */
    public void a() {}
    /** Failed to load. */
    public void b(j_2 error) {}
    /** Loaded. */
    public void e() {}
    /** Impression. */
    public void h() {}
    /** Opened. */
    public void l() {}
}
