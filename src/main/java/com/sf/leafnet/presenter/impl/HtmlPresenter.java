/*
 * Satisfies the HTML presenter contract with empty attach and detach methods, so no view reference
 * is kept.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.leafnet.presenter.intfc.HtmlContact;

public class HtmlPresenter implements HtmlContact.Presenter {
    @Override
    public void attachView(HtmlContact.View mainView) {
    }

    @Override
    public void detachView(boolean retainInstance) {

    }
}
