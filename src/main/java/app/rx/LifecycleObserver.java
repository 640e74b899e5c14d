package app.rx;

import g.a.l.b;
import g.a.m.f.a.a;

public final class LifecycleObserver<T> extends LifecycleDisposable<g.a.m.c.c> implements g.a.m.b.f_2<T> {

    public g.a.m.b.f_2<? super T> downstream;

    public LifecycleObserver(g.a.m.b.f_2<? super T> downstream, Lifecycle2 lifecycle) {
        super(lifecycle);
        this.downstream = downstream;
    }

    @Override
    public void a(g.a.m.c.c d) {
        if (a.b(this, d)) {
            try {
                bindLifecycle(); // 绑定一个始终会执行dispose的关联对象
                downstream.a(d);
            } catch (Throwable ex) {
                b.d(ex);
                d.dispose();
                onError(ex);
            }
        }
    }

    public boolean isDisposed() {
        return get() == a.DISPOSED;
    }

    @Override
    public void dispose() {
        a.a(this);
    }

    @Override
    public void onComplete() {
        // Only the first terminal event is delivered; it sets DISPOSED so later events stop here.
        if (isDisposed()) {
            return;
        }
        // disposed state
        lazySet(a.DISPOSED);
        try {
            // dispose binded lifecycle
            unbind();
            downstream.onComplete();
        } catch (Throwable ex) {
            b.d(ex);
            b.c(ex);
        }
    }

    @Override
    public void onError(Throwable error) {
        // A late error is handed to b.c rather than downstream.
        if (isDisposed()) {
            b.c(error);
            return;
        }
        // disposed state
        lazySet(a.DISPOSED);
        try {
            // dispose binded lifecycle
            unbind();
            downstream.onError(error);
        } catch (Throwable ex) {
            b.d(ex);
            b.c(new g.a.m.d.a(error, ex));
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
            b.d(ex);
            get().dispose();
            onError(ex);
        }
    }

}
