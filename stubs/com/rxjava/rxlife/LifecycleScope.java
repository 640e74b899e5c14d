/*
 * Stand-in for RxLife's LifecycleScope (com.rxjava.rxlife, not served): binds a subscription
 * (app.rx.Scope) to an androidx LifecycleOwner and disposes it when the owner is destroyed.
 */
package com.rxjava.rxlife;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.rx.Scope;

import io.reactivex.rxjava3.disposables.Disposable;

public final class LifecycleScope implements Scope, LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private Disposable disposable;

    private LifecycleScope(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static LifecycleScope from(LifecycleOwner owner) {
        return new LifecycleScope(owner.getLifecycle());
    }

    /** Called on the main thread when the stream is subscribed. */
    @Override
    public void bind(Disposable disposable) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            disposable.dispose();
            return;
        }
        this.disposable = disposable;
        lifecycle.addObserver(this);
    }

    /** Called on the main thread when the stream ends by itself. */
    @Override
    public void dispose() {
        lifecycle.removeObserver(this);
        disposable = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY ends the scope here, unlike RxLife, whose LifecycleScope.from(owner,
        // event) can end it at another lifecycle event.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Disposable d = disposable;
            disposable = null;
            lifecycle.removeObserver(this);
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
    }
}
