/*
 * Turns a weighed waybill on a vehicle-load screen into offline operation rows and stores them
 * locally. saveOperateData may first write an opcode 209 weighing record, then writes opcode 30
 * load records, one per sub-waybill or one for the main waybill; saveDeleteData writes a single
 * opcode 32 record. Each record starts as a fresh common DTO from OfflineVehicleOperateUtils, is
 * filled in here and reaches the database through saveOperateDataToDatabase. The private helpers
 * derive the weight and volume fields of the 209 record.
 */
package com.sf.offline.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.sf.basebiz.base.BasePresenter;
import com.sf.basebiz.bean.OfflineBarRecordBaseDto;
import com.sf.basebiz.bean.VehicleLoadLineCodeBean;
import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.constant.UserInfo;
import com.sf.baseutils.GsonUtil;
import com.sf.leafnet.dbres.entity.OffLineOperateEntity;
import com.sf.leafnet.dbres.utils.DaoUtils;
import com.sf.offline.presenter.intfc.OfflineWeightLoadVehicleContract;
import com.sf.offline.utils.OfflineVehicleOperateUtils;

import java.math.BigDecimal;
import java.util.List;

public class OfflineWeightLoadVehiclePresenter extends BasePresenter<OfflineWeightLoadVehicleContract.View>
        implements OfflineWeightLoadVehicleContract.Presenter {
    private static final String TAG = "OfflineWeightP";


    /**
     * Expects non-null wayBillNoAndWeight and lineCodeBean. The 209 record is skipped only when
     * isNoUploadFvp209Flag is true, and it fetches its own common DTO, so a null DTO there does
     * not stop the opcode 30 records below.
     */
    @Override
    public void saveOperateData(WayBillNoAndWeight wayBillNoAndWeight,
                                VehicleLoadLineCodeBean lineCodeBean, String opAttachInfo20) {
        if (!wayBillNoAndWeight.isNoUploadFvp209Flag()) {
            saveOperateData209(wayBillNoAndWeight, opAttachInfo20);
        }
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e(TAG, "recordBaseDto common is return null");
            return;
        }
        // 操作编码
        recordBaseDto.setOpCode("30");
        recordBaseDto.setOpAttachInfo(lineCodeBean.getLineCode());
        // The new line code and the destination zone code are set only when non-empty; otherwise
        // the common DTO's values stay.
        if (!TextUtils.isEmpty(lineCodeBean.getLineCodeNew())) {
            recordBaseDto.setExtendAttach120(lineCodeBean.getLineCodeNew());
        }
        recordBaseDto.setContnrCode(lineCodeBean.getVehicleLogo());
        recordBaseDto.setExtendAttach30("LOAD3009");
        if (!TextUtils.isEmpty(lineCodeBean.getDestZoneCode())) {
            // 设置 分区目的区域代码
            recordBaseDto.setExtendAttach23(lineCodeBean.getDestZoneCode());
        }
        // When sub-waybills are present they replace the main waybill in the opcode 30 records,
        // and the main waybill number is not stored for opcode 30 at all.
        if (wayBillNoAndWeight.getSubWaybillNoList() != null
                && !wayBillNoAndWeight.getSubWaybillNoList().isEmpty()) {
            // 子单集合
            List<String> subWaybillNoList = wayBillNoAndWeight.getSubWaybillNoList();
            // One DTO is reused: each pass changes only the waybill number and inserts, so three
            // sub-waybills give three inserts, each made while the DTO holds that sub-waybill's
            // number.
            for (String subWaybillNo : subWaybillNoList) {
                recordBaseDto.setWaybillNo(subWaybillNo);
                saveOperateDataToDatabase(recordBaseDto);
            }
        } else {
            recordBaseDto.setWaybillNo(wayBillNoAndWeight.getWaybillNo());
            saveOperateDataToDatabase(recordBaseDto);
        }
    }

    /**
     * 车辆操作维度  操作编码209 离线称重操作
     */
    private void saveOperateData209(WayBillNoAndWeight wayBillNoAndWeight, String opAttachInfo20) {
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e(TAG, "recordBaseDto common is return null");
            return;
        }
        // 运单扫描时间
        recordBaseDto.setBarScanTime(String.valueOf(System.currentTimeMillis() - 1000));
        // 操作编码 209
        recordBaseDto.setOpCode("209");
        // 单号
        recordBaseDto.setWaybillNo(wayBillNoAndWeight.getWaybillNo());
        // 子单数据,取前5条
        if (wayBillNoAndWeight.getSubWaybillNoList() != null
                && !wayBillNoAndWeight.getSubWaybillNoList().isEmpty()) {
            // Joins at most the first five sub-waybills with '|': [A, B, C, D, E, F] gives
            // "A|B|C|D|E", and a single entry gives just "A".
            String subWaybillNoList = wayBillNoAndWeight.getSubWaybillNoList().get(0);
            for (int i = 1; i < Math.min(wayBillNoAndWeight.getSubWaybillNoList().size(), 5); i++) {
                subWaybillNoList += "|" + wayBillNoAndWeight.getSubWaybillNoList().get(i);
            }
            recordBaseDto.setExtendAttach1(subWaybillNoList);
        }
        // 总体量来源
        recordBaseDto.setExtendAttach2("30");
        // 重量来源类型
        recordBaseDto.setExtendAttach3(wayBillNoAndWeight.getWeightType());
        // 当前部门代码
        recordBaseDto.setExtendAttach4(UserInfo.getOrgCode());
        // 当前登录工号
        recordBaseDto.setExtendAttach5(UserInfo.getEmpCode());
        // 当前运单重量（kg）
        recordBaseDto.setExtendAttach6(wayBillNoAndWeight.getWeight());
        // 拓展字段8
        recordBaseDto.setExtendAttach8(opAttachInfo20);
        // 当前运单体积（厘米³），格式：长|宽|高，单位cm
        recordBaseDto.setExtendAttach9(wayBillNoAndWeight.getVolume());
        // 实际重量(kg)
        recordBaseDto.setExtendAttach12(getRealWeight(wayBillNoAndWeight));
        // 实际体积(cm³)
        recordBaseDto.setExtendAttach13(getRealVolume(wayBillNoAndWeight.getVolume()));
        // 体积|重量
        recordBaseDto.setExtendAttach14(getVolumeAndWeight(wayBillNoAndWeight));
        saveOperateDataToDatabase(recordBaseDto);
    }

    /**
     * Returns the larger of the entered weight and the light weight, as the original string of
     * whichever wins: "2.5" and "3.1" give "3.1". An empty light weight, a tie, or a value that
     * fails float parsing all yield the entered weight string.
     */
    private String getRealWeight(WayBillNoAndWeight wayBillNoAndWeight) {
        String realWeight;
        float weight;
        float lightWeight;
        if (TextUtils.isEmpty(wayBillNoAndWeight.getLightWeight())) {
            realWeight = wayBillNoAndWeight.getWeight();
        } else {
            try {
                weight = Float.parseFloat(wayBillNoAndWeight.getWeight());
                lightWeight = Float.parseFloat(wayBillNoAndWeight.getLightWeight());
                realWeight = lightWeight > weight ? wayBillNoAndWeight.getLightWeight() : wayBillNoAndWeight.getWeight();
            } catch (Exception e) {
                Log.e(TAG, "parse weight exception: ", e);
                realWeight = wayBillNoAndWeight.getWeight();
            }
        }
        return realWeight;
    }

    /**
     * Expects "length|width|height" and returns the product rounded half-up to one decimal:
     * "10|20|30.05" gives 10 × 20 × 30.05 = 6010.00, written as "6010.0". Empty input, fewer than
     * three parts or a non-numeric part return null; parts after the third are ignored.
     */
    private String getRealVolume(String volume) {
        String realVolume;
        if (TextUtils.isEmpty(volume)) {
            realVolume = null;
        } else {
            try {
                String[] volumeAarray = volume.split("\\|");
                BigDecimal volumeLong = new BigDecimal(volumeAarray[0]);
                BigDecimal volumeWidth = new BigDecimal(volumeAarray[1]);
                BigDecimal volumeHight = new BigDecimal(volumeAarray[2]);
                realVolume = volumeLong.multiply(volumeWidth).multiply(volumeHight).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            } catch (Exception e) {
                Log.e(TAG, "parse volume exception: ", e);
                realVolume = null;
            }
        }
        return realVolume;
    }

    /**
     * Appends the weight after the volume with '|': "10|20|30" and "2.5" give "10|20|30|2.5"; an
     * empty volume becomes three zeros, giving "0.0|0.0|0.0|2.5".
     */
    private String getVolumeAndWeight(WayBillNoAndWeight wayBillNoAndWeight) {
        String volumeAndWeight = "";
        if (TextUtils.isEmpty(wayBillNoAndWeight.getVolume())) {
            volumeAndWeight = "0.0|0.0|0.0|" + wayBillNoAndWeight.getWeight();
        } else {
            volumeAndWeight = wayBillNoAndWeight.getVolume() + "|" + wayBillNoAndWeight.getWeight();
        }
        return volumeAndWeight;
    }

    /**
     * Records removal of one waybill from the vehicle as opcode 32, adding only the waybill number
     * and the vehicle logo as container code to the common DTO.
     */
    @Override
    public void saveDeleteData(VehicleLoadLineCodeBean lineCodeBean, String waybillNo) {
        OfflineBarRecordBaseDto recordBaseDto = OfflineVehicleOperateUtils.getInstance().getCommonBarRecord();
        if (recordBaseDto == null) {
            Log.e("OfflineVehicleOperate", "recordBaseDto common is return null");
            return;
        }
        // 操作码 32
        recordBaseDto.setOpCode("32");
        // 运单号
        recordBaseDto.setWaybillNo(waybillNo);
        recordBaseDto.setContnrCode(lineCodeBean.getVehicleLogo());
        saveOperateDataToDatabase(recordBaseDto);
    }


    /**
     * Every record built in this class is inserted here; the row's type holds the op code ("209",
     * "30" or "32" from this class) and its scan code the waybill number, read from the DTO at the
     * moment of the call.
     */
    private void saveOperateDataToDatabase(OfflineBarRecordBaseDto dto){
        OffLineOperateEntity operateEntity = new OffLineOperateEntity();
        operateEntity.setBody(GsonUtil.bean2Json(dto));
        operateEntity.setType(dto.getOpCode());
        operateEntity.setScanCode(dto.getWaybillNo());
        operateEntity.setUser(dto.getBarOprCode());
        DaoUtils.getOfflineOperateManager().insertOLOperate(operateEntity);
    }
}
