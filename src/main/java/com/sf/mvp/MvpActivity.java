/*
 * Base activity for MVP that passes each lifecycle callback to an MvpActivityDelegate, each time
 * after the superclass call, so the delegate sees the state the framework step left. The activity
 * is also the delegate's MvpIViewCallback: it stores the presenter it is given, returns itself as
 * the view and reports whether the presenter should be kept. Keeping is off until
 * setRetainInstance(true) is called.
 */
package com.sf.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sf.mvp.delegate.MvpActivityDelegate;
import com.sf.mvp.delegate.MvpActivityDelegateImpl;
import com.sf.mvp.delegate.MvpIViewCallback;

/**
 * MVP base activity: the presenter is created and attached in onCreate and detached in onDestroy,
 * through MvpActivityDelegate.
 */
public abstract class MvpActivity<V extends MvpIView, P extends MvpIPresenter<V>> extends AppCompatActivity
        implements MvpIView, MvpIViewCallback<V, P> {

    protected P presenter;
    protected boolean retainInstance;
    private MvpActivityDelegate mvpDelegate;

    /**
     * Created on first use, so every callback and subclass shares one delegate per activity.
     */
    protected MvpActivityDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpActivityDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        getMvpDelegate().onContentChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getMvpDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate sees outState after super has written the view state into it.
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P p) {
        this.presenter = p;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpbView() {
        // The cast is not checked at run time; a subclass that does not implement V fails later,
        // where the presenter uses the view as V.
        return (V) this;
    }

    @Override
    public boolean isRetainInstance() {
        return retainInstance;
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // True only when retaining is on and the activity is being rebuilt for a configuration
        // change such as a rotation; a plain finish gives false.
        return retainInstance && isChangingConfigurations();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        this.retainInstance = retain;
    }
}
