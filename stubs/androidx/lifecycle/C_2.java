// Stand-in for androidx's ProcessLifecycleOwner: counts started (v) and resumed (w) activities, remembers whether
// pause (x) and stop (y) were sent, and reports through its LifecycleRegistry A.
package androidx.lifecycle;

public class C_2 implements LifecycleOwner {
    public int v;
    public int w;
    public boolean x = true;
    public boolean y = true;
    public final LifecycleRegistry A = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() { return A; }
}
