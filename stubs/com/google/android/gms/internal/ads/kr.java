// Stand-in for the ads SDK's mediation interstitial listener implementation: w is the listener it reports to (a Qa).
package com.google.android.gms.internal.ads;

public class kr implements H1.j_2 {
    public Object w;
}
