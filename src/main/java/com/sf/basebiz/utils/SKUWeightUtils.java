/*
 * Keeps an in-memory SKU weight list and turns spec lists into selectable weight labels.
 * updateWeightList replaces the static list that getWeightByCode and hasGetSKUWeight read.
 * getSelectList builds display labels from specs that have a weight, and getSpecInfoBySelect
 * rebuilds the same labels to map a chosen label back to its spec, so both formats must stay
 * identical. The use-SKU-weight flag is a separate static toggle.
 */
package com.sf.basebiz.utils;

import android.text.TextUtils;

import com.sf.basebiz.bean.PopBottomDialogBean;
import com.sf.basebiz.bean.SKUWeightBean;
import com.sf.basebiz.bean.SpecInfo;
import com.sf.baseutils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SKUWeightUtils {
    private static final List<SKUWeightBean> weightBeanList = new ArrayList<>();
    private static String curSKUCode;
    private static String curSKUWeight;
    private static boolean isUseSKUWeight = false;

    public static SKUWeightBean getWeightByCode(String skuCode) {
        // An empty list or an empty code gives null. Otherwise the first bean whose code equals
        // skuCode is returned, and null items are skipped.
        if (weightBeanList.isEmpty() || TextUtils.isEmpty(skuCode)) {
            return null;
        }
        for (SKUWeightBean item : weightBeanList) {
            if (item != null && TextUtils.equals(item.getSkuCode(), skuCode)) {
                return item;
            }
        }
        return null;
    }


    /**
     * 筛选出有sku重量的数据
     * @param itemList
     * @return
     */
    public static List<SpecInfo> getHasWeightInfoList(List<SpecInfo> itemList) {
        List<SpecInfo> selectList = new ArrayList<>();
        // i counts only kept items, and the i > 4 check stops the loop once five are in. For
        // example, weights [blank, 1, 2, 3, 4, 5, 6] return the specs weighing 1 to 5.
        int i = 0;
        // 最多取五个
        for (SpecInfo item : itemList) {
            if (i > 4) {
                break;
            }
            if (StringUtil.isNotBlank(item.getWeight())) {
                i++;
                selectList.add(item);
            }
        }
        return selectList;
    }


    /**
     * 数据类型转换
     * @param itemList 原数据
     * @return
     */
    public static List<PopBottomDialogBean> getSelectList(List<SpecInfo> itemList) {
        List<PopBottomDialogBean> selectList = new ArrayList<>();
        for (SpecInfo item : itemList) {
            if (StringUtil.isNotBlank(item.getWeight())) {
                PopBottomDialogBean bean = new PopBottomDialogBean();
                bean.isCheck = false;
                if (StringUtil.isNotBlank(item.getLength()) && StringUtil.isNotBlank(item.getWidth()) && StringUtil.isNotBlank(item.getHeight())) {
                    // With length 30, width 20, height 10 and weight 2 the label is "30|20|10 CM
                    // 2KG", with two spaces before the weight. If any dimension is blank, only
                    // "2KG" is used.
                    bean.mainContent = String.format("%s|%s|%s CM  %sKG", item.getLength(), item.getWidth(), item.getHeight(), item.getWeight());
                } else {
                    bean.mainContent = String.format("%sKG", item.getWeight());
                }
                selectList.add(bean);
            }
        }
        return selectList;
    }

    /**
     * 根据选中的文案查找对应的规格数据
     * @param selectString
     * @param itemList
     * @return
     */
    public static SpecInfo getSpecInfoBySelect(String selectString, List<SpecInfo> itemList) {
        if(TextUtils.isEmpty(selectString)){
            return null;
        }
        if(itemList == null || itemList.isEmpty()){
            return null;
        }
        for (SpecInfo item : itemList) {
            if (StringUtil.isNotBlank(item.getWeight())) {
                String kgString;
                if (StringUtil.isNotBlank(item.getLength()) && StringUtil.isNotBlank(item.getWidth()) && StringUtil.isNotBlank(item.getHeight())) {
                    // Must match getSelectList's format character for character, or a chosen label
                    // cannot be mapped back and null is returned.
                    kgString = String.format("%s|%s|%s CM  %sKG", item.getLength(), item.getWidth(), item.getHeight(), item.getWeight());
                } else {
                    kgString = String.format("%sKG", item.getWeight());
                }
                // If two specs produce the same label, the first one in list order is returned.
                if(TextUtils.equals(kgString,selectString)){
                    return item;
                }
            }
        }
        return null;
    }

    public static void updateWeightList(List<SKUWeightBean> weightBeanList) {
        // Clears the list and then copies the elements in, so later changes to the argument list
        // are not seen here.
        SKUWeightUtils.weightBeanList.clear();
        SKUWeightUtils.weightBeanList.addAll(weightBeanList);
    }

    public static boolean hasGetSKUWeight() {
        // True once a non-empty list has been stored. Storing an empty list makes it false again.
        return !weightBeanList.isEmpty();
    }

    public static boolean isIsUseSKUWeight() {
        return isUseSKUWeight;
    }

    public static void setIsUseSKUWeight(boolean isUseSKUWeight) {
        SKUWeightUtils.isUseSKUWeight = isUseSKUWeight;
    }
}
