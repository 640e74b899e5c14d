/*
 * Sits between an upstream Observable and a downstream Observer, storing the upstream Disposable
 * in its atomic slot and binding itself to a Scope when subscribed. Terminal events mark it
 * disposed before unbinding and forwarding, so later events are dropped and a second error goes to
 * RxJavaPlugins.
 */
package app.rx;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class LifecycleObserver<T> extends LifecycleDisposable<io.reactivex.rxjava3.disposables.Disposable> implements io.reactivex.rxjava3.core.Observer<T> {

    public io.reactivex.rxjava3.core.Observer<? super T> downstream;

    public LifecycleObserver(io.reactivex.rxjava3.core.Observer<? super T> downstream, Scope lifecycle) {
        super(lifecycle);
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // setOnce accepts only the first Disposable; if the slot is already set, the new one is
        // disposed and nothing else happens here.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                bindLifecycle(); // 绑定一个始终会执行dispose的关联对象
                downstream.onSubscribe(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // Swaps in the DISPOSED marker and disposes the upstream; unbind is not called from here.
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        if (isDisposed()) {
            return;
        }
        // disposed state
        lazySet(DisposableHelper.DISPOSED);
        // Because the disposed mark is set first, any later onNext or onComplete returns early.
        try {
            // dispose binded lifecycle
            unbind();
            downstream.onComplete();
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }
    }

    @Override
    public void onError(Throwable error) {
        // A late error is handed to RxJavaPlugins.onError rather than downstream.
        if (isDisposed()) {
            RxJavaPlugins.onError(error);
            return;
        }
        // disposed state
        lazySet(DisposableHelper.DISPOSED);
        try {
            // dispose binded lifecycle
            unbind();
            downstream.onError(error);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(new CompositeException(error, ex));
        }
    }

    @Override
    public void onNext(T t) {
        if (isDisposed()) {
            return;
        }
        try {
            downstream.onNext(t);
        } catch (Throwable ex) {
            // A failing downstream onNext cancels the upstream and ends the stream with that
            // error.
            Exceptions.throwIfFatal(ex);
            get().dispose();
            onError(ex);
        }
    }

}
