/*
 * Records offline seal scans. For every pair of waybill number and seal number, it builds a bar
 * record with op code 36, serializes it to JSON with GsonUtil and inserts it as one row of the
 * offline operate table through DaoUtils. The logged-in user's org and employee codes from
 * UserInfo fill the zone and operator fields. Nothing is returned or sent to the view, and
 * failures are only logged.
 */
package com.sf.offline.presenter.impl;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.presenter.intfc.OfflineSealScanConstract;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class OfflineSealScanPresenter extends BasePresenter<OfflineSealScanConstract.View>
        implements OfflineSealScanConstract.Presenter {

    @Override
    public void addSealData(List<String> wayBillnos, List<String> sealNos,String agentCode,String desStationCode) {
        try {
            // If either list is empty no rows are written. A null list throws inside the try and
            // ends in the catch.
            if (wayBillnos.isEmpty() || sealNos.isEmpty()) {
                return;
            }
            // Rows are the cross product of both lists: two waybills and three seals give 2 × 3 =
            // 6 inserts, ordered by waybill and then by seal.
            for (int i = 0; i < wayBillnos.size(); i++) {
                for (int j = 0; j < sealNos.size(); j++) {
                    OfflineBarRecordBaseDto recordBaseDto = new OfflineBarRecordBaseDto();
                    recordBaseDto.setOpCode("36");
                    recordBaseDto.setWaybillNo(wayBillnos.get(i));
                    recordBaseDto.setZoneCode(UserInfo.getOrgCode());
                    recordBaseDto.setBarOprCode(UserInfo.getEmpCode());
                    recordBaseDto.setBarScanTime(String.valueOf(DateUtil.getCurrentTime()));
                    recordBaseDto.setContnrCode(sealNos.get(j));
                    recordBaseDto.setBarSn("O2O-DDS-ISS");
                    recordBaseDto.setBarUploadTypeCode(0L);
                    // The agent code goes into otherInfo and the destination station code into
                    // srcContnrCode.
                    recordBaseDto.setOtherInfo(agentCode);
                    recordBaseDto.setSrcContnrCode(desStationCode);
                    recordBaseDto.setExtendAttach30("SEAL3602");
                    String uploadData = GsonUtil.bean2Json(recordBaseDto);
                    //缓存数据到数据库
                    OffLineOperateEntity offLineOperateEntity = new OffLineOperateEntity();
                    offLineOperateEntity.setBody(uploadData);
                    // The waybill is stored again as the scan code and 36 as the type, beside the
                    // JSON body.
                    offLineOperateEntity.setScanCode(wayBillnos.get(i));
                    offLineOperateEntity.setUser(UserInfo.getEmpCode());
                    offLineOperateEntity.setType("36");
                    offLineOperateEntity.setTime(DateUtil.getCurrentTime());
                    DaoUtils.getOfflineOperateManager().insertOLOperate(offLineOperateEntity);
                }
            }
        } catch (Exception e) {
            // Any exception stops both loops, and rows inserted before it stay in the table.
            Log.e("addSealData",e.getMessage());
        }
    }

}
