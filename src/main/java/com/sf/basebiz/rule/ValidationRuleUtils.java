/*
 * Decides whether a 12-character code is a cold-chain material number by matching it against five
 * number-segment types through NsTypeEqualsUtils, falling back to fixed prefixes when that check
 * throws.
 */
package com.sf.basebiz.rule;

import android.text.TextUtils;

import com.sf.shiva.oms.csm.utils.NsTypeEqualsUtils;
import com.sf.shiva.oms.csm.utils.common.enumtype.NsTypeEnum;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;

public class ValidationRuleUtils {


    private static final String TAG = "ValidationRuleUtils";

    /**
     * 判断是否为冷链物料编号
     *
     * @param nsCode 运单号
     * @return boolean true-冷链物料编号
     */
    public static boolean isColdMaterialsNO(String nsCode) {
        // Null or empty input is rejected before any length check.
        if (TextUtils.isEmpty(nsCode)) {
            return false;
        }

        // Any other length returns false without calling the matcher, so an 11- or 13-character
        // code is never a cold-chain number.
        if (nsCode.length() == 12) {
            try {
                NsTypeEnum[] coldType = {NsTypeEnum.TC_BOX, NsTypeEnum.TC_ENV_RECORD, NsTypeEnum.TC_TRAY, NsTypeEnum.TC_ABSBOX, NsTypeEnum.FE_BOX};
                return NsTypeEqualsUtils.equals(nsCode, Arrays.asList(coldType));
            } catch (Exception e) {
                // The prefix test runs only when the matcher throws; for example, "955901234567"
                // is then accepted because it starts with "95590".
                Log.e(TAG, "isColdMaterialsNO() catch e: " + e);
                return nsCode.startsWith("95590")
                        || nsCode.startsWith("95591")
                        || nsCode.startsWith("95592")
                        || nsCode.startsWith("36000300002")
                        || nsCode.startsWith("36000350002");
            }
        }
        return false;

    }


}
