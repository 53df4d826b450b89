/*
 * Turns one scanned list item into an offline load, unload or op-code-32 bar record and caches it
 * in the offline operate table. Each call starts from the common record supplied by the
 * OfflineVehicleOperateUtils singleton and fills the fields chosen by the operation type. It then
 * serializes the record to JSON and inserts it, with the op code, waybill and operator copied into
 * their own columns.
 */
package com.sf.offline.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.baseutils.GsonUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.presenter.intfc.OfflineVehicleOperateContract;
import com.sf.offline.utils.OfflineVehicleOperateUtils;

/**
 * 离线装车/卸车操作，记录缓存到数据库
 */
public class OfflineVehicleOperatePresenter extends BasePresenter<OfflineVehicleOperateContract.View>
        implements OfflineVehicleOperateContract.Presenter {

    @Override
    public void saveOperateData(BaseListBean bean, int operateType, String inputVehicleNo, String
            lineCode, String batchNo,VehicleLoadLineCodeBean lineCodeBean) {
        OfflineBarRecordBaseDto recordBaseDto =
                OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        // Without a common record nothing is saved, and the call only logs and returns.
        if(recordBaseDto==null){
            Log.e("OfflineVehicleOperate","recordBaseDto common is return null");
            return;
        }
        switch (operateType){
            // For type 30, lineCode and lineCodeBean must not be null, because lineCode is
            // upper-cased and the bean is read without a check: for example, line code ab12 is
            // stored as AB12. The new line code and the batch number are set only when they are
            // non-empty.
            case 30:
                recordBaseDto.setOpCode("30");
                recordBaseDto.setWaybillNo(bean.getExpressNo());
                recordBaseDto.setOpAttachInfo(lineCode.toUpperCase());
                if(!TextUtils.isEmpty(lineCodeBean.getLineCodeNew())){
                    recordBaseDto.setExtendAttach120(lineCodeBean.getLineCodeNew());
                }

                recordBaseDto.setContnrCode(inputVehicleNo);
                recordBaseDto.setExtendAttach30("LOAD3006");
                if(!TextUtils.isEmpty(batchNo)) {
                    recordBaseDto.setExtendAttach23(batchNo);
                }
              break;
            case 31:
                recordBaseDto.setOpCode("31");
                recordBaseDto.setWaybillNo(bean.getExpressNo());
                recordBaseDto.setContnrCode(inputVehicleNo);
                recordBaseDto.setExtendAttach30("UNLOAD3104");
                break;
            // Type 32 sets only the op code, the waybill and the vehicle number, with no
            // extendAttach30.
            case 32:
                recordBaseDto.setOpCode("32");
                recordBaseDto.setWaybillNo(bean.getExpressNo());
                recordBaseDto.setContnrCode(inputVehicleNo);
                break;
            // Any other type still saves the common record as it came from the singleton.
            default:
                break;
        }
        saveOperateDataToDatabase(recordBaseDto);
    }


    /**
     * Type, scan code and user are read back from the record, so they match whatever the switch
     * and the common record set.
     */
    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto recordBaseDto){
        OffLineOperateEntity entity = new OffLineOperateEntity();
        entity.setBody(GsonUtil.bean2Json(recordBaseDto));
        entity.setType(recordBaseDto.getOpCode());
        entity.setScanCode(recordBaseDto.getWaybillNo());
        entity.setUser(recordBaseDto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(entity);
    }
}
