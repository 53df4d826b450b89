/*
 * Presenter tying BtLkAutoWareHouseConstract's View to BasePresenter; it declares no members of
 * its own and uses only what BasePresenter provides.
 */
package com.sf.leafnet.electroniclock.presenter;

import com.sf.basebiz.base.BasePresenter;
import com.sf.leafnet.electroniclock.presenter.constract.BtLkAutoWareHouseConstract;

public class BtLkAutoWareHousePresenter extends BasePresenter<BtLkAutoWareHouseConstract.View>
        implements BtLkAutoWareHouseConstract.Presenter {
}
