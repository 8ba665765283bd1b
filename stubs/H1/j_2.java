// Stand-in for the ads SDK's mediation interstitial listener (shortened name).
package H1;

public interface j_2 {
}
