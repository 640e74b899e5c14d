package app.rx;

import g.a.m.e.b;
import g.a.m.f.b.a;

import java.util.Objects;

@SuppressWarnings("all")
public class LifecycleObservable {

    public g.a.m.b.c observable;

    public boolean delayed;

    public Lifecycle2 lifecycle;

    public LifecycleObservable(
            g.a.m.b.c observable,
            Lifecycle2 lifecycle,
            boolean delayed
    ) {
        this.lifecycle = lifecycle;
        this.delayed = delayed;
        this.observable = observable;
    }

    public final g.a.m.c.c subscribe() {
        return subscribe(
                a.c,
                a.d,
                a.b_3,
                a.c
        );
    }

    public final g.a.m.c.c subscribe(b onNext, b onError) {
        return subscribe(onNext, onError, a.b_3, a.c);
    }

    public final g.a.m.c.c subscribe(b onNext, b onError, g.a.m.e.a onComplete, b onSubscribe) {
        // All four callbacks are required; a null one throws before any subscription.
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
        g.a.m.f.d.b observer = new g.a.m.f.d.b<>(onNext, onError, onComplete, onSubscribe);
        try {
            // subscribe
            subscribe(observer);
            return observer;
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable ex) {
            g.a.l.b.d(ex);
            g.a.l.b.c(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(ex);
            throw npe;
        }
    }

    public final void subscribe(g.a.m.b.f_2 observer) {
        g.a.m.b.c source = observable;
        // When delayed, the source is first wrapped with a scheduler and buffer size; the buffer
        // size must be positive.
        if (delayed) {
            g.a.m.b.g_2 scheduler = g.a.m.a.a.a.b();
            if (source == null) {
                throw new NullPointerException();
            }
            int bufferSize = g.a.m.b.a.a;
            Objects.requireNonNull(scheduler, "scheduler is null");
            if (bufferSize <= 0) {
                throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
            }
            source = new g.a.m.f.e.a.c<>(source, scheduler, false, bufferSize);
        }
        // Checked again because the non-delayed path skips the earlier check.
        if (source == null) {
            throw new NullPointerException();
        }
        // Every subscriber goes through a LifecycleObserver, so it binds when subscribed and
        // unbinds when it ends.
        g.a.m.f.e.a.b wrapped = new g.a.m.f.e.a.b<>(source);
        wrapped.a(new LifecycleObserver(observer, lifecycle));
    }


}
