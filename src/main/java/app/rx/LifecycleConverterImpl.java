package app.rx;

public final class LifecycleConverterImpl implements LifecycleConverter {

    public final boolean delayed;
    public final Lifecycle2 lifecycle;

    public LifecycleConverterImpl(
            Lifecycle2 lifecycle,
            boolean delayed
    ) {
        this.lifecycle = lifecycle;
        this.delayed = delayed;
    }

    /**
     * Each call returns a new LifecycleObservable sharing this lifecycle and delayed flag.
     */
    @Override
    public Object a(g.a.m.b.c source) {
        return new LifecycleObservable(source, lifecycle, delayed);
    }
}
