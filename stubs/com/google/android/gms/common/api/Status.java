// Stand-in for the ads SDK's Status: a status code (v) and its message (w, may be null).
package com.google.android.gms.common.api;

public final class Status {
    public final int v;
    public final String w;

    public Status(int v, String w) {
        this.v = v;
        this.w = w;
    }
}
