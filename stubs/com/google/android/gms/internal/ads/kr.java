// Stand-in for the ads SDK's mediation interstitial listener implementation: w is the listener it reports to (a Qa).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class kr implements MediationInterstitialListener {
    public Object w;
}
