// Stand-in for the ads SDK's ad request parameters.
package app.ads;

public final class AdParams {
}
