/*
 * Holds a static content list for batch loading and a separately set string control list.
 * updateContentList appends to the content list and creates it on first use; clearData drops only
 * that list.
 */
package com.sf.leafnet.handover.util;

import android.text.TextUtils;

import com.sf.basebiz.handovercache.ContentInfo;

import java.util.ArrayList;
import java.util.List;

public class BatchLoadUtils {
    private static List<ContentInfo> infoList;

    //按内件路发时，有失重标记的控制列表
    private static List<String> noobBatchControlList;

    public static List<ContentInfo> getInfoList() {
        return infoList;
    }


    /**
     * 更新装车列表元素
     */
    public static void updateContentList(List<ContentInfo> contentInfos, boolean isAdd){
        if(infoList == null){
            infoList = new ArrayList<>();
        }
        for(ContentInfo contentInfo:contentInfos){
            // With isAdd, each item is marked "1" and appended; without it, only items already
            // marked "1" are appended. Nothing is removed or de-duplicated, so repeating a call
            // appends the same items again. contentInfos must be non-null.
            if(isAdd){
                contentInfo.setContentStatus("1");
            }else {
                if(!TextUtils.equals(contentInfo.getContentStatus(),"1")){
                    continue;
                }
            }
            infoList.add(contentInfo);
        }
    }

    public static List<String> getNoobBatchControlList() {
        return noobBatchControlList;
    }

    public static void setNoobBatchControlList(List<String> noobBatchControlList) {
        BatchLoadUtils.noobBatchControlList = noobBatchControlList;
    }

    /**
     * 清除数据
     */
    public static void clearData() {
        infoList = null;
    }
}
