// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package com.google.android.gms.internal.ads;

public class v1_2 {
    public v1_2(int kind) {}
}
