// Stand-in for the ads SDK's Provider.
package com.google.android.gms.internal.ads;

public interface HD extends ND {
}
