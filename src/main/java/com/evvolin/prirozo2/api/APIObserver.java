package com.evvolin.prirozo2.api;

import io.reactivex.rxjava3.observers.DisposableObserver;
import timber.log.Timber;

/** Observer of a RemoteDataRepository request; subclasses handle onNext and may extend onError. */
public abstract class APIObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        Timber.tag("APIObserver").w(e);
    }

    @Override
    public void onComplete() {
    }
}
