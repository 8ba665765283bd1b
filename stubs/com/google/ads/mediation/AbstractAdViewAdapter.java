// Stand-in for the ads SDK's mediation adapter base: only its type is used.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
