package com.priletor.core.mvp.model;

import android.content.Context;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: runs requests off the main thread and reports to its callback (L), which
 * is normally the presenter the model is injected into.
 */
public abstract class BaseModel<L> {

    protected L mModelCallback;

    protected Context context;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setModelCallback(L modelCallback) {
        this.mModelCallback = modelCallback;
    }

    /**
     * Takes the arguments its view was opened with; false when they do not fit. The base takes any.
     */
    public boolean onInitArguments(Bundle arguments) {
        return true;
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. The subscription is kept
     * until disposeAll, and returned.
     */
    protected <R> Disposable toSubscribe(Observable<R> observable, Consumer<? super R> onNext, Consumer<? super Throwable> onError) {
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Cancels every running request; the model can still make new ones.
     */
    public void disposeAll() {
        disposables.clear();
    }
}
