/*
 * Attaches the query view to BasePresenter and adds no presenter logic of its own.
 */
package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.QueryConstract;

public class QueryPresenter extends BasePresenter<QueryConstract.View> implements QueryConstract.Presenter{
}
