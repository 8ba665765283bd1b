// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package com.google.android.gms.internal.ads;

public class dj {
    public dj(int kind, byte flags) {}
}
