// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package com.google.android.gms.internal.measurement;

public class G1_2 {
    public G1_2(int kind) {}
}
