// Stand-in for androidx.activity's fully-drawn report executor: w is the report waiting for the next frame.
package androidx.activity;

public final class j_2 {
    public Runnable w;
}
