// Stand-in for the ads SDK's mediation listener interface: c() closed, r() opened.
package com.google.android.gms.internal.ads;

public interface Qa {
    void c();

    void r();
}
