/*
 * Base for presenters: attachModelView stores the model, a weak reference to the view, the shared
 * scheduler provider and a new CompositeDisposable, and it must run before getView or mModel are
 * used. Subscriptions gather in mDisposable so that dispose stops them together, and onDetach
 * drops the view.
 */
package com.ralrelix.music.yhmusic.base;

import com.ralrelix.music.yhmusic.network.schedulers.BaseSchedulerProvider;
import com.ralrelix.music.yhmusic.network.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends IBaseModel, V extends IBaseView> {

    /**
     * Held weakly so a presenter that outlives its screen does not keep the view alive; getView
     * then returns null.
     */
    private WeakReference<V> mViewRef;
    public M mModel;
    public BaseSchedulerProvider schedulerProvider;
    public CompositeDisposable mDisposable;

    public void attachModelView(M model, V view) {
        mViewRef = new WeakReference<>(view);
        this.mModel = model;
        schedulerProvider = SchedulerProvider.getInstance();
        mDisposable = new CompositeDisposable();
    }

    public V getView() {
        if (isAttach()) return mViewRef.get();
        else return null;
    }

    public void dispose() {
        if (mDisposable != null) mDisposable.dispose();
    }

    private boolean isAttach() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void onDetach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Creates the set lazily so that adding before attachModelView still works; after dispose,
     * CompositeDisposable disposes any newly added item at once.
     */
    protected void addSubscription(Disposable subs) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subs);
    }
}
