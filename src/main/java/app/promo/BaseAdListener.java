package app.promo;

import v1.r_2;

/**
 * Subclasses must supply a, d and e; every other callback keeps the parent behaviour.
 */
public abstract class BaseAdListener extends r_2 {
    @Override
    public abstract void a();

    @Override
    public abstract void d();

    @Override
    public abstract void e();
}
