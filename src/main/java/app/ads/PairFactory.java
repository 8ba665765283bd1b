/*
 * Builds a value on demand from three stored providers, with the recipe chosen by kind: kind 0
 * picks between a config value and an ad request, and any other kind assembles a new AdRequest.
 * The constructor and e() must agree on the kind, because slot order is set at construction.
 */
package app.ads;

import com.google.android.gms.internal.ads.Gd;
import com.google.android.gms.internal.ads.HD;
import com.google.android.gms.internal.ads.Hd;
import com.google.android.gms.internal.ads.ID;
import com.google.android.gms.internal.ads.ND;
import com.google.android.gms.internal.ads.bj;
import com.google.android.gms.internal.ads.xt;

public final class PairFactory implements ID {
    public final int kind;
    public final HD first;
    public final HD second;
    public final ND third;

    // The order in which the providers are stored depends on kind.
    public PairFactory(HD firstProvider, HD secondProvider, HD thirdProvider, int i) {
        this.kind = i;
        switch (i) {
            // With kind 1, e() reads the first argument as the AdParams, the second as the int and
            // the third as the String.
            case 1:
                this.third = firstProvider;
                this.first = secondProvider;
                this.second = thirdProvider;
                return;
            default:
                this.first = firstProvider;
                this.second = secondProvider;
                this.third = thirdProvider;
                return;
        }
    }

    @Override
    public final Object e() {
        switch (this.kind) {
            case 0: {
                ConfigValue config = (ConfigValue) this.first.e();
                AdRequest request = (AdRequest) this.second.e();
                Gd gd = Hd.a;
                xt.D(gd);
                // The third provider's integer picks the result: 2 gives the request, and any
                // other value, such as 0, gives the config.
                Object chosen = ((Integer) ((HD) this.third).e()).intValue() == 2 ? request : config;
                return new bj(chosen, gd);
            }
            default: {
                // The three provider calls run in this order, so any side effects of the providers
                // happen third, first, second.
                AdParams params = (AdParams) this.third.e();
                int num = (Integer) this.first.e();
                String text = (String) this.second.e();
                return new AdRequest(params, num, text);
            }
        }
    }
}
