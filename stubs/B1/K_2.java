// Stand-in for the ads SDK's interstitial manager (shortened name): holds the full-screen callback registered on an ad.
package B1;

public class K_2 {
    public s_2 a;

    public void D3(s_2 callback) {
        a = callback;
    }
}
