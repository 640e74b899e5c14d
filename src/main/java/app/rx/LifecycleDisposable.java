/*
 * Base for an atomic disposable holder that registers itself with a Scope and later asks that
 * scope to dispose. For a LifecycleScope, binding and unbinding are moved to the Android main
 * thread; other scopes are handled on the calling thread.
 */
package app.rx;

import android.os.Looper;

import com.rxjava.rxlife.LifecycleScope;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link LifecycleObserver} 的基类：绑定生命周期范围，以用来解决订阅的自动取消
 */
@SuppressWarnings("all")
public abstract class LifecycleDisposable<T> extends AtomicReference<T> implements io.reactivex.rxjava3.disposables.Disposable {

    public final Object lock = new Object();

    /**
     * Set once the bind posted to the main thread has run; it is only read and written while
     * holding lock.
     */
    public boolean done;

    public Scope lifecycle;

    public LifecycleDisposable(Scope lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final void bindLifecycle() {
        if (!isMainThread()) {
            if (lifecycle instanceof LifecycleScope) {
                // 切到主线程绑定，并阻塞等待绑定完成
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    lifecycle.bind(LifecycleDisposable.this);
                    synchronized (lock) {
                        done = true;
                        lock.notifyAll();
                    }
                });
                // Blocks the calling thread until the posted bind finishes, so the caller
                // continues only after the scope has received this object.
                synchronized (lock) {
                    while (!done) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                lifecycle.bind(this);
            }
        } else {
            lifecycle.bind(this);
        }
    }

    public final boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public final void unbind() {
        if (!isMainThread()) {
            if (lifecycle instanceof LifecycleScope) {
                // Reposts itself so that on the main thread the call reaches lifecycle.dispose;
                // the calling thread does not wait for it.
                AndroidSchedulers.mainThread().scheduleDirect(this::unbind);
            } else {
                lifecycle.dispose();
            }
        } else {
            lifecycle.dispose();
        }
    }

}
