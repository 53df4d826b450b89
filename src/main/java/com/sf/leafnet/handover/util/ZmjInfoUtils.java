/*
 * Summarises the scan progress of a master waybill held in a ZmjInfoDto, counting the master
 * number and each sub waybill in getSubWaybillNos as one piece each. A piece counts as scanned
 * when its flag equals "1", and is listed as not scanned only when its flag equals "0". The count
 * methods feed the plain and coloured "scanned/total" texts, and the two list methods return the
 * matching waybill numbers. Every method accepts a null dto and a null sub-list.
 */
package com.sf.leafnet.handover.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sf.basebiz.handovercache.ZmjInfoChildDto;
import com.sf.basebiz.handovercache.ZmjInfoDto;

import java.util.ArrayList;
import java.util.List;

public class ZmjInfoUtils {
    private static final String SCAN_STATUS_NOT_SCAN = "0";//未扫描
    private static final String SCAN_STATUS_SCAN = "1";//已扫描

    /**
     * 真实母件总票件数(将主件号和主件下子件全部算上)
     * **/
    public static int getZmjTotalCount(ZmjInfoDto zmjInfoDto) {
        if(zmjInfoDto==null){
            return 0;
        }
        // Starts at 1 for the master number, so a master with three subs gives 4 and one with no
        // sub-list gives 1.
        int subCount = 1;
        if(zmjInfoDto.getSubWaybillNos()!=null){
            subCount += zmjInfoDto.getSubWaybillNos().size();
        }
        return subCount;
    }
    /**
     * 母件已扫描票件数
     * **/
    public static int getScanCount(ZmjInfoDto zmjInfoDto){
        if(zmjInfoDto==null){
            return 0;
        }
        // The master's own flag counts once, then each sub with flag "1" adds one.
        int scanCount = TextUtils.equals(zmjInfoDto.getScanFlag(),SCAN_STATUS_SCAN)?1:0;

        if(zmjInfoDto.getSubWaybillNos()!=null){
            for (ZmjInfoChildDto childInfo :  zmjInfoDto.getSubWaybillNos()){
                if(TextUtils.equals(childInfo.getScanFlag(),SCAN_STATUS_SCAN)){
                    scanCount ++;
                }
            }
        }
        return scanCount;
    }

    /**
     * 母件未扫描票件数
     * **/
    public static int getNotScanCount(ZmjInfoDto zmjInfoDto){
        // Derived by subtraction, so a piece whose flag is neither "1" nor "0", such as null, is
        // counted here but is absent from getNotScanWaybillList.
        return getZmjTotalCount(zmjInfoDto) - getScanCount(zmjInfoDto);
    }

    /**
     * 获取已扫描/总件数
     * **/
    public static String getScanStatusText(ZmjInfoDto zmjInfoDto){
        int totalCount = getZmjTotalCount(zmjInfoDto);
        int scanCount = getScanCount(zmjInfoDto);
        // For a null dto both counts are 0, which gives "0/0".
        return String.format("%d/%d", scanCount, totalCount);
    }

    /**
     * 获取已扫描/总件数
     * **/
    public static SpannableString getScanStatusTextFormat(ZmjInfoDto zmjInfoDto){

        if(zmjInfoDto==null){
            return new SpannableString("");
        }

        int totalCount = getZmjTotalCount(zmjInfoDto);
        // Shows getScanCount. For example, 2 scanned of 4 is shown as "2/4".
        int scanCount = getScanCount(zmjInfoDto);
        String text = String.format("%d/%d", scanCount, totalCount);
        SpannableString ss = new SpannableString(text);

        // When fully scanned, the grey span runs from index 0 to length-1, so it leaves out the
        // last character; for example, "4/4" colours "4/".
        if (scanCount == totalCount) {
            // 设置前景色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, text.length() - 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise only the scanned count before the slash turns red; for example, "2/4"
            // colours "2".
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F53C3C")), 0, text.indexOf("/"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 获取已扫描子件号集合
     * **/
    public static List<String> getScanWaybillList(ZmjInfoDto zmjInfoDto){
        List<String> list = new ArrayList<>();
        if(zmjInfoDto==null){
            return list;
        }
        // The master number comes first, followed by sub numbers in list order.
        if(TextUtils.equals(zmjInfoDto.getScanFlag(),SCAN_STATUS_SCAN)){
            list.add(zmjInfoDto.getWaybillNo());
        }
        if(zmjInfoDto.getSubWaybillNos()!=null){
            for (ZmjInfoChildDto childInfo :  zmjInfoDto.getSubWaybillNos()){
                if(TextUtils.equals(childInfo.getScanFlag(),SCAN_STATUS_SCAN)){
                    list.add(childInfo.getWaybillNo());
                }
            }
        }
        return list;
    }

    /**
     * 获取未扫描子件号集合
     * **/
    public static List<String> getNotScanWaybillList(ZmjInfoDto zmjInfoDto){
        List<String> list = new ArrayList<>();
        if(zmjInfoDto==null){
            return list;
        }
        // Tests for "0" directly rather than "not 1", so pieces with any other flag appear in
        // neither list.
        if(TextUtils.equals(zmjInfoDto.getScanFlag(),SCAN_STATUS_NOT_SCAN)){
            list.add(zmjInfoDto.getWaybillNo());
        }
        if(zmjInfoDto.getSubWaybillNos()!=null){
            for (ZmjInfoChildDto childInfo :  zmjInfoDto.getSubWaybillNos()){
                if(TextUtils.equals(childInfo.getScanFlag(),SCAN_STATUS_NOT_SCAN)){
                    list.add(childInfo.getWaybillNo());
                }
            }
        }
        return list;
    }

}
