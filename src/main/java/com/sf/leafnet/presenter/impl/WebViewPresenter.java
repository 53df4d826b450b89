/*
 * Binds the web view contract to the base presenter and adds no behaviour of its own.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.WebViewConstract;

public class WebViewPresenter extends BasePresenter<WebViewConstract.View> implements WebViewConstract.Presenter {

}
