/*
 * Maps one AdSpec to a derived value on each call to e(). The kind fixed at construction chooses
 * the value: an initiator constant for the format, the lower-cased format, a one-element set
 * holding it, or the spec's config or options.
 */
package app.ads;

import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.ID;
import com.google.android.gms.internal.ads.xt;

import java.util.HashSet;
import java.util.Locale;

// Supplies one value derived from the ad spec, selected by kind.
public final class SpecSupplier implements ID {
    public final int kind;
    public final AdSpec spec;

    public SpecSupplier(AdSpec spec, int i) {
        this.kind = i;
        this.spec = spec;
    }

    @Override
    public final Object e() {
        int i = this.kind;
        AdSpec adSpec = this.spec;
        switch (i) {
            case 0:
                // Matching is exact and case-sensitive, so "banner" falls to the unspecified
                // constant, and a null format throws NullPointerException.
                switch (adSpec.format) {
                    case "NATIVE":
                        return C6.AD_LOADER;
                    case "INTERSTITIAL":
                        return C6.INTERSTITIAL;
                    case "REWARDED":
                        return C6.REWARD_BASED_VIDEO_AD;
                    case "BANNER":
                        return C6.BANNER;
                    default:
                        return C6.AD_INITIATER_UNSPECIFIED;
                }
            case 1: {
                // Locale.ROOT keeps the result independent of the device locale, so "INTERSTITIAL"
                // becomes "interstitial" everywhere.
                String lowerFormat = adSpec.format.toLowerCase(Locale.ROOT);
                xt.D(lowerFormat);
                return lowerFormat;
            }
            case 2: {
                // A new set is built on every call, so changes a caller makes to it do not reach
                // later results.
                HashSet<String> formats = new HashSet<>();
                formats.add(adSpec.format.toLowerCase(Locale.ROOT));
                return formats;
            }
            case 3:
                return adSpec.config;
            // Kind 4 and above, and any negative kind, return the options.
            default:
                return adSpec.options;
        }
    }
}
