package com.mivebex.openhr.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Holds the model and a weak reference to the view. The host (activity or fragment) attaches both
 * right after creating the presenter and detaches when it is destroyed; getView() is null after
 * that, so presenters check it before every call.
 */
public abstract class BasePresenter<M extends Model, V extends View> {

    protected M model;
    private WeakReference<V> viewRef;

    public void attach(M model, V view) {
        this.model = model;
        this.viewRef = view == null ? null : new WeakReference<>(view);
    }

    /**
     * Runs onViewDestroy while the model is still set, then drops the view. The model stays, so a
     * reply that arrives later can still reach the presenter, which then finds no view.
     */
    public void detach() {
        onViewDestroy();
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Called when the view is destroyed: stop requests or release what the presenter holds.
     */
    protected abstract void onViewDestroy();
}
