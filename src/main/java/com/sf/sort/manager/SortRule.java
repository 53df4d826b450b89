/*
 * Declares a sort rule: it is bound to a view and presenter, and it handles each scanned waybill
 * through sortProcess.
 */
package com.sf.sort.manager;

import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.sort.presenter.contract.SortContact;
import com.sf.sort.presenter.presenterImpl.SortPresenter;

/**
 * 分拣规则接口
 */
public interface SortRule {
    void sortProcess(WaybillEntity waybillEntity);
    void contactViewPresenter(SortContact.View view, SortPresenter presenter);
}
