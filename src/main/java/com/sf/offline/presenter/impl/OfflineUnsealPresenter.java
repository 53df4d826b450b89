/*
 * Records one offline unseal scan. It builds a bar record with op code 37 for the waybill and
 * container code, stamps it with the current user's org and employee codes and the current time,
 * serializes it with GsonUtil and inserts it into the offline operate table. No view callback is
 * made, and any exception is logged and dropped.
 */
package com.sf.offline.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.presenter.intfc.OfflineUnsealConstract;
import com.tencent.mars.xlog.Log;

public class OfflineUnsealPresenter extends BasePresenter<OfflineUnsealConstract.View>
        implements OfflineUnsealConstract.Presenter {

    @Override
    public void addUnsealData(String waybillNo, String contnrCode) {
        try {
            OfflineBarRecordBaseDto recordBaseDto = new OfflineBarRecordBaseDto();
            recordBaseDto.setOpCode("37");
            recordBaseDto.setWaybillNo(waybillNo);
            recordBaseDto.setZoneCode(UserInfo.getOrgCode());
            recordBaseDto.setBarOprCode(UserInfo.getEmpCode());
            recordBaseDto.setBarScanTime(String.valueOf(DateUtil.getCurrentTime()));
            recordBaseDto.setContnrCode(contnrCode);
            recordBaseDto.setBarSn("O2O-DDS-ISS");
            recordBaseDto.setBarUploadTypeCode(0L);
            recordBaseDto.setExtendAttach30("UNSEAL3702");
            String uploadData = GsonUtil.bean2Json(recordBaseDto);
            //缓存数据到数据库
            OffLineOperateEntity offLineOperateEntity = new OffLineOperateEntity();
            offLineOperateEntity.setBody(uploadData);
            // The scan code and type stored beside the JSON repeat the waybill and op code.
            offLineOperateEntity.setScanCode(waybillNo);
            offLineOperateEntity.setUser(UserInfo.getEmpCode());
            offLineOperateEntity.setType("37");
            offLineOperateEntity.setTime(DateUtil.getCurrentTime());
            DaoUtils.getOfflineOperateManager().insertOLOperate(offLineOperateEntity);
        } catch (Exception e) {
            // An exception thrown before the insert leaves no row.
            Log.e("addUnsealData",e.getMessage());
        }
    }
}
