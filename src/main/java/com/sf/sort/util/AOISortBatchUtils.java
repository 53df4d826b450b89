/*
 * Builds the two-entry batch choice list for the sort screen from a batch-info response and
 * remembers which entry the user picked. getCheckBatchList reads the preference
 * "key_aoi_batch_type" to pre-check an entry. setSelectBatch writes that preference back, 1 for
 * the last batch and 2 for anything else, and keeps the picked bean in a static field that
 * getSelectBatch returns. clearData drops only the in-memory pick; the saved preference stays.
 */
package com.sf.sort.util;

import android.text.TextUtils;

import com.sf.basebiz.bean.GetBatchInfoRespBean;
import com.sf.basebiz.bean.SingleCheckItemBean;
import com.sf.basebiz.utils.UiUtils;
import com.sf.baseutils.DateUtil;
import com.sf.baseutils.PreferenceUtils;
import com.sf.baseutils.StringUtil;
import com.sf.sort.R;

import java.util.ArrayList;
import java.util.List;

public class AOISortBatchUtils {
    /**
     * Process-wide pick shared by every caller; it is null until setSelectBatch runs and again
     * after clearData.
     */
    private static SingleCheckItemBean selectBatch;

    public static List<SingleCheckItemBean> getCheckBatchList(GetBatchInfoRespBean getBatchInfoRespBean) {
        List<SingleCheckItemBean> singleCheckItemBeans = new ArrayList<>();
        // The default 0 is used when nothing was saved, so neither entry starts checked.
        int selectBatchTag = PreferenceUtils.getInt("key_aoi_batch_type", 0);

        SingleCheckItemBean lastBatchInfo = new SingleCheckItemBean();
        lastBatchInfo.setMainContent(getBatchInfoRespBean.getLastBatchCode());
        if (StringUtil.isNotBlank(getBatchInfoRespBean.getLastNewBatchCode()))
            lastBatchInfo.setSubContent(String.format(UiUtils.getString(R.string.aoi_sort_batch_new_name), getBatchInfoRespBean.getLastNewBatchCode()));
        lastBatchInfo.setContentExtend(DateUtil.getCurrentTime(DateUtil.getDateFormat2()));
        // Display text is the code, a full-width comma and the formatted current time.
        lastBatchInfo.setMainShowContent(lastBatchInfo.getMainContent() + "，" + lastBatchInfo.getContentExtend());
        if (selectBatchTag == 1)
            lastBatchInfo.setCheck(true);
        singleCheckItemBeans.add(lastBatchInfo);

        SingleCheckItemBean newBatchInfo = new SingleCheckItemBean();
        newBatchInfo.setMainContent(getBatchInfoRespBean.getFirstBatchCode());
        if (StringUtil.isNotBlank(getBatchInfoRespBean.getFirstNewBatchCode()))
            newBatchInfo.setSubContent(String.format(UiUtils.getString(R.string.aoi_sort_batch_new_name), getBatchInfoRespBean.getFirstNewBatchCode()));
        // The second entry carries tomorrow's date where the first carries today's.
        newBatchInfo.setContentExtend(DateUtil.getTomorrowTime(DateUtil.getDateFormat2()));
        newBatchInfo.setMainShowContent(newBatchInfo.getMainContent() + "，" + newBatchInfo.getContentExtend());
        if (selectBatchTag == 2)
            newBatchInfo.setCheck(true);
        singleCheckItemBeans.add(newBatchInfo);
        return singleCheckItemBeans;
    }

    public static void setSelectBatch(GetBatchInfoRespBean bean, SingleCheckItemBean singleCheckItemBean) {
        selectBatch = singleCheckItemBean;
        // Matching is by main content only, so any bean whose code differs from the last batch
        // code stores 2.
        if (TextUtils.equals(bean.getLastBatchCode(),singleCheckItemBean.getMainContent()))
            PreferenceUtils.putInt("key_aoi_batch_type",1);
        else
            PreferenceUtils.putInt("key_aoi_batch_type",2);
    }

    public static SingleCheckItemBean getSelectBatch() {
        return selectBatch;
    }

    public static void clearData() {
        selectBatch = null;
    }
}
