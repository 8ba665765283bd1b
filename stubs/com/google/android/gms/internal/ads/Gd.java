// Stand-in for the ads SDK's task executor that a pair of values is bound to.
package com.google.android.gms.internal.ads;

public final class Gd {
}
