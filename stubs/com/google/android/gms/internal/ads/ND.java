// Stand-in for the ads SDK's value provider: e() gives its value.
package com.google.android.gms.internal.ads;

public interface ND {
    Object e();
}
