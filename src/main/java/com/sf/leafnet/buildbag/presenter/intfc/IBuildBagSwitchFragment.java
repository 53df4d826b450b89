/*
 * Operations for switching the bag-building scan screen between fragments and for opening its
 * bag-number, config and plan dialogs. They also pass the plan department, the bag bean and the
 * batch type between the screen's parts.
 */
package com.sf.leafnet.buildbag.presenter.intfc;

import com.sf.basebiz.bean.MixBuildBagBean;
import com.sf.leafnet.buildbag.bean.MixBuildBagConfigQueryResp;
import com.sf.leafnet.dbres.entity.WaybillEntity;

/**
 * 扫描界面(建包)切换接口
 */
public interface IBuildBagSwitchFragment {
    void switchFragment(String strTag);

    void showScanBagNoDialog(long mBagId, WaybillEntity mWaybillCode);

    void showBuildBagConfigDialog();

    void showBuildBagPlanDialog(MixBuildBagConfigQueryResp value);

    void setPlanDeptCode(String strDeptCodeName, int mMixCustomObjectType, int mTab);

    void setMixBuildBagBean(MixBuildBagBean item);

    void switchAndInitFrag(MixBuildBagBean mMixBuildBagBean);

    void getBatchInfo(int type);

}
