/*
 * Speaks sorting flow numbers through TtsVoiceHelper, parsing the text to an int first so that
 * unparsable or non-positive values stay silent. The full-flow variant passes the raw text through
 * unchanged.
 */
package com.sf.basebiz.utils;

import android.content.Context;

import com.sf.leafnet.ttsvoice.TtsVoiceHelper;
import com.tencent.mars.xlog.Log;

/**
 * describe 分拣播报流向
 *
 */
public class SortFlowNoSoundUtils {

    /**
     * 分拣流向时播报-flowNo<10
     * @param flowNoStr 流水号
     */
    public static void playFlowNoSound(Context context, String flowNoStr) {
        // Only 1 to 9 are spoken: "07" parses to 7 and is spoken as "7", while "12" or "0" says
        // nothing.
        int flowNo = getFlowNo(flowNoStr);
        if(flowNo<=0 || flowNo>=10){
            return;
        }
        TtsVoiceHelper.speakInCell(context, String.valueOf(flowNo));
    }

    /**
     * 分拣流向时播报-flowNo不限制
     * @param flowNoStr 流水号
     */
    public static void playFlowNoSoundNoLimit(Context context, String flowNoStr) {
        int flowNo = getFlowNo(flowNoStr);
        if(flowNo<=0){
            return;
        }
        TtsVoiceHelper.speakInCell(context, String.valueOf(flowNo));
    }

    /**
     * Null, non-numeric or out-of-int-range text is logged and returns 0, which every caller's
     * positive check then skips.
     */
    private static int getFlowNo(String flowNoStr) {
        int flowNo = 0;
        try {
            flowNo = Integer.parseInt(flowNoStr);
        } catch (Exception e) {
            Log.e("SortFlowNoSoundUtils", "flowNo to int e: " + e);
        }
        return flowNo;
    }

    /**
     * 分拣流向时播报-可传值 flowNo不限制
     * @param flowNoStr 流水号
     * @param type 播报类型
     */
    public static void playFlowNoSoundWithType(Context context, String flowNoStr,String type) {
        int flowNo = getFlowNo(flowNoStr);
        if(flowNo<=0){
            return;
        }
        TtsVoiceHelper.speakCellInChinese(context, String.valueOf(flowNo), type);
    }

    /**
     * describe 播报完整流向
     *
     */
    public static void playFlowNoSoundWithLine(Context context, String flowNoStr) {
        TtsVoiceHelper.speakFlowWithLine(context, flowNoStr);
    }
}
