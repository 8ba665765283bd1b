// Stand-in for the ads SDK's interstitial load callback (shortened name).
package G1;

import v1.j_2;

public abstract class b_2 {
    /** Loaded: the ad is a G1.a_2. */
    public void f(Object ad) {}
    /** Failed to load. */
    public void c(j_2 error) {}
}
