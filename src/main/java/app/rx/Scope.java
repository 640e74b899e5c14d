/*
 * Lets a lifecycle-bound stream hand over its subscription and later release it.
 */
package app.rx;

public interface Scope {

    /**
     * LifecycleDisposable calls bind when subscribed and dispose when the stream ends.
     */
    void bind(io.reactivex.rxjava3.disposables.Disposable disposable);

    void dispose();

}
