package com.calnedor.fczbx.base;

/**
 * Holds the view while its activity lives; answers that arrive after detachView find it null.
 */
public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
