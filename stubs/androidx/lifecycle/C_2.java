// Stand-in for androidx's ProcessLifecycleOwner: counts started (v) and resumed (w) activities, remembers whether
// pause (x) and stop (y) were sent, and reports through its registry A.
package androidx.lifecycle;

public class C_2 implements LifecycleOwner {
    public int v;
    public int w;
    public boolean x = true;
    public boolean y = true;
    public final t_2 A = new t_2(this);

    @Override
    public Lifecycle getLifecycle() { return A; }
}
