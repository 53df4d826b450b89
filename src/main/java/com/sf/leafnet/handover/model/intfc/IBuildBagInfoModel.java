package com.sf.leafnet.handover.model.intfc;

import com.sf.basebiz.bean.BuildBagInfo;
import com.sf.basebiz.bean.BuildCageInfoBean;
import com.sf.basebiz.bean.CSContainerResBean;
import com.sf.basebiz.bean.CommonBuildBagInfo;
import com.sf.basebiz.bean.LoopContainerCheckBean;
import com.sf.basebiz.bean.TempCageContentDetailBean;
import com.sf.basebiz.bean.UploadWaybillInfoBean;

import java.util.List;

import rx.Observable;

/**
 * Bag and cage building. It reads info from a Bluetooth code, creates temporary bags and cages
 * from content lists, binds a cage code to a cage id and checks an asset id. createTempBag takes
 * the bag id first and the site code second.
 */
public interface IBuildBagInfoModel {

    /**
     * 获取组包信息
     * @param blueToothCode
     * @return
     */
    Observable<BuildBagInfo> onGetBuildBagInfo(String blueToothCode);

    /**
     * 创建临时包
     * @param siteCode
     * @param bagId
     * @param waybillList
     * @return
     */
    Observable<CommonBuildBagInfo> createTempBag(String bagId,String siteCode,List<UploadWaybillInfoBean> waybillList);

    /**
     * 创建临时笼
     * @param siteCode
     * @param cageCode
     * @param waybillList
     * @return
     */
    Observable<BuildCageInfoBean> createTempCage(String cageCode,String siteCode,List<TempCageContentDetailBean> waybillList);

    /**
     * 绑定cageCode和CageId
     * @return
     */
    Observable<Boolean> cageBindCageID(String cageCode,String cageId);

    /**
     * Cage counterpart of onGetBuildBagInfo; it takes the same Bluetooth code but emits a
     * CSContainerResBean.
     */
    Observable<CSContainerResBean> onGetBuildCageInfo(String blueToothCode);

    /**
     * 校验容器编码实名化
     * @param assetId
     * @return
     */
    Observable<LoopContainerCheckBean> checkAssetId(String assetId);
}
