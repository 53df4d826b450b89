package com.sf.leafnet.electroniclock.presenter;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.electroniclock.presenter.constract.CloseLockConstract;

/**
 * 关车锁
 *
 */
public class BtLockPresent extends BasePresenter<CloseLockConstract.View>
        implements CloseLockConstract.Presenter {

}
