// Stand-in for androidx's LifecycleRegistry under its shrunk name: d hands an event on to the served registry.
package androidx.lifecycle;

public class t_2 extends LifecycleRegistry {
    public t_2(LifecycleOwner owner) { super(owner); }

    public void d(l_2 event) { handleLifecycleEvent(Lifecycle.Event.valueOf(event.name())); }
}
