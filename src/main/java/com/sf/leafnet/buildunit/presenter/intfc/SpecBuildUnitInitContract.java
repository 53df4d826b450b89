/*
 * Starts a special build: the presenter fetches bag info by package number or by asset code and
 * calls onSetSfGather for a cage. The View receives bag info with a list of waybills that cannot
 * be built, an asset-code result with its exception in the same call, or getBuildBagInfoError,
 * which has its own isRls flag.
 */
package com.sf.leafnet.buildunit.presenter.intfc;

import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.net.exception.BaseException;
import com.sf.leafnet.dbres.entity.WaybillEntity;
import com.sf.mvp.MvpIPresenter;
import com.sf.mvp.MvpIView;

import java.util.ArrayList;

public interface SpecBuildUnitInitContract {

    interface Presenter extends MvpIPresenter<View> {

        void getBuildPackageInfo(String packageIno);

        void getBuildBagInfoByAssetCode(String assetCode);

        /**
         * No View callback in this contract is named for this request.
         */
        void onSetSfGather(String cageCode, CommonBuildBagInfo buildBagInfo, boolean isSfGather);

    }

    interface View extends MvpIView {

        void getBuildBagInfoError(String packageNo, BaseException e, boolean isRls);

        void getBuildBagInfoResult(String fouctWaybillNo, CommonBuildBagInfo commonBuildBagInfo,
                                   ArrayList<WaybillEntity> canNotBuiltWaybills);

        void getBuildBagInfoByAssetCodeResult(CommonBuildBagInfo buildBagInfo, String assetCode, BaseException e);

    }
}
