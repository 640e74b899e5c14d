/*
 * Converter that wraps each source Observable in a LifecycleObservable carrying the stored scope
 * and delay flag.
 */
package app.rx;

public final class LifecycleConverterImpl<T> implements LifecycleConverter<T> {

    public final boolean delayed;
    public final Scope lifecycle;

    public LifecycleConverterImpl(
            Scope lifecycle,
            boolean delayed
    ) {
        this.lifecycle = lifecycle;
        this.delayed = delayed;
    }

    @Override
    public LifecycleObservable<T> apply(io.reactivex.rxjava3.core.Observable<T> source) {
        // Each call returns a new wrapper, and nothing subscribes to the source until that
        // wrapper's subscribe is called.
        return new LifecycleObservable<>(source, lifecycle, delayed);
    }
}
