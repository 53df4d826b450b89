package com.sf.leafnet.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.presenter.intfc.MessageDetailContract;

/**
 * Description: MessageDetailActivity 的 presenter实现类
 */
public class MessageDetailActivityPresenter extends BasePresenter<MessageDetailContract.View> implements MessageDetailContract.Presenter {

}
