// Stand-in for the ads SDK's Factory: a provider that builds its value.
package com.google.android.gms.internal.ads;

public interface ID extends HD {
}
