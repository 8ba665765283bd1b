// Stand-in for the ads SDK's full-screen callback wrapper (shortened name).
package B1;

import v1.r_2;

public final class s_2 {
    public final r_2 a;

    public s_2(r_2 callback) {
        a = callback;
    }
}
