/*
 * Holds a source Observable with a Scope and a delay flag, and subscribes observers through a
 * LifecycleObserver bound to that scope. The consumer-based overloads fill missing callbacks with
 * RxJava defaults, build a LambdaObserver and return it as the Disposable. The observer overload
 * optionally moves delivery to the Android main thread, then detaches the chain so references are
 * dropped on termination or disposal, and then subscribes.
 */
package app.rx;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.util.Objects;

@SuppressWarnings("all")
public class LifecycleObservable<T> {

    public io.reactivex.rxjava3.core.Observable<T> observable;

    public boolean delayed;

    public Scope lifecycle;

    public LifecycleObservable(
            io.reactivex.rxjava3.core.Observable<T> observable,
            Scope lifecycle,
            boolean delayed
    ) {
        this.lifecycle = lifecycle;
        this.delayed = delayed;
        this.observable = observable;
    }

    public final io.reactivex.rxjava3.disposables.Disposable subscribe() {
        // Every callback is a no-op except onError, which uses RxJava's default for a missing
        // error handler.
        return subscribe(
                Functions.emptyConsumer(),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        );
    }

    public final io.reactivex.rxjava3.disposables.Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public final io.reactivex.rxjava3.disposables.Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, io.reactivex.rxjava3.functions.Action onComplete, Consumer<? super io.reactivex.rxjava3.disposables.Disposable> onSubscribe) {
        // All four callbacks are required; a null one fails before anything is subscribed.
        if (onNext == null) {
            throw new NullPointerException("onNext is null");
        }
        if (onError == null) {
            throw new NullPointerException("onError is null");
        }
        if (onComplete == null) {
            throw new NullPointerException("onComplete is null");
        }
        if (onSubscribe == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        io.reactivex.rxjava3.internal.observers.LambdaObserver observer = new io.reactivex.rxjava3.internal.observers.LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        try {
            // subscribe
            subscribe(observer);
            // The LambdaObserver is itself the Disposable that cancels this subscription.
            return observer;
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable ex) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(ex);
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

    public final void subscribe(io.reactivex.rxjava3.core.Observer observer) {
        io.reactivex.rxjava3.core.Observable source = observable;
        // With delayed set, events are re-emitted on the Android main thread through observeOn
        // with the default buffer size and without delaying errors, so onNext runs there.
        if (delayed) {
            io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
            if (source == null) {
                throw new NullPointerException();
            }
            int bufferSize = io.reactivex.rxjava3.core.Flowable.bufferSize();
            Objects.requireNonNull(scheduler, "scheduler is null");
            if (bufferSize <= 0) {
                throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
            }
            source = new io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn<>(source, scheduler, false, bufferSize);
        }
        if (source == null) {
            throw new NullPointerException();
        }
        // Order from the source: optional observeOn, then detach, then the LifecycleObserver that
        // forwards to the given observer.
        io.reactivex.rxjava3.internal.operators.observable.ObservableDetach wrapped = new io.reactivex.rxjava3.internal.operators.observable.ObservableDetach<>(source);
        wrapped.subscribe(new LifecycleObserver(observer, lifecycle));
    }


}
