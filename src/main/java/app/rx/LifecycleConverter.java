/*
 * Lets Observable.to turn a stream into a lifecycle-bound LifecycleObservable.
 */
package app.rx;

public interface LifecycleConverter<T> extends io.reactivex.rxjava3.core.ObservableConverter<T, LifecycleObservable<T>> {

}
