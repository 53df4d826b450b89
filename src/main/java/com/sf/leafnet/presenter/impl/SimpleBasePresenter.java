/*
 * Holds one view: attachView stores it, and detachView clears it whatever retainInstance is.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.mvp.MvpIView;

public abstract class SimpleBasePresenter<V extends MvpIView> {
	
	protected V mView;
	
	public void attachView(V view) {
		mView = view;
	}
	
	public void detachView(boolean retainInstance){
		mView = null;
	}
 
}
