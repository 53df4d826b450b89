package com.sf.leafnet.handover.util;

import com.sf.basebiz.R;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.basebiz.constant.UserInfo;
import com.sf.basebiz.utils.CheckOpenUtils;
import com.sf.basebiz.utils.ScanSoundManager;
import com.sf.basebiz.utils.SoundManager;
import com.sf.baseutils.StringUtil;
import com.sf.leafnet.dbres.entity.WaybillEntity;

/**
 * description：扫描成功声音播报工具
 */
public class VehicleSoundUtils {
    private static final String FLY_ANTS_CITY_CODE = "021";
    private static final String FLY_ANTS_ORG_CODE = "021UMB";


    private VehicleSoundUtils(){

    }

    /**
     * 播放扫描成功声音
     * 符合条件的运单播放 fly_ants 声音
     */
    public static void  playSoundSuccessWithWaybill(WaybillEntity waybillEntity){
        // equals requires an exact match, so partial codes such as "021U" do not pass. A null city code
        // does not match. The department code is checked for blank before its
        // equals call.
        if (CheckOpenUtils.getInstance().getFlyAntsInterceptSwitch() && FLY_ANTS_CITY_CODE.equals(UserInfo.getCityCode())
                && waybillEntity!=null && StringUtil.isNotBlank(waybillEntity.getDeptCode()) && FLY_ANTS_ORG_CODE.equals(waybillEntity.getDeptCode())){
            SoundManager.playSoundByMedia(R.raw.fly_ants);
        } else {
            ScanSoundManager.getInstance().
                    playBeepSoundAndVibrate(PlayBeenEnum.SCAN_SUCCESS, true, true);
        }
    }

}
