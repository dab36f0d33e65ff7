/*
 * Callback pair that MyObserver feeds, and MyObserver ignores the Response returned from onNext.
 */
package com.sollerio.gtmccloud.base.retrofit.observer;

import okhttp3.Response;

/**
 * What a screen does with the answer of a server call, or with its failure.
 */
public interface ObserverOnNextListener<T> {
    Response onNext(T t);

    void onError(Throwable e);
}
