/*
 * Adapts an RxJava Observer to the simpler ObserverOnNextListener by passing on each value and
 * error, while subscription and completion are ignored.
 */
package com.sollerio.gtmccloud.base.retrofit.observer;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a server call's answer or failure to the screen's listener.
 */
public class MyObserver<T> implements Observer<T> {
    private final ObserverOnNextListener<T> listener;

    public MyObserver(Context context, ObserverOnNextListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // The Response that the listener returns is dropped.
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e);
    }

    /**
     * Completion is not passed on, so the listener gets no signal after the last onNext.
     */
    @Override
    public void onComplete() {
    }
}
