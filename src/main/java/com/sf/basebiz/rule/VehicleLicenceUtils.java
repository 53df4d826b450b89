/*
 * Converts plate numbers between a form that starts with a province abbreviation and a form that
 * starts with a numeric area code. It uses two parallel lists in which the entry at index i of one
 * pairs with the entry at index i of the other. getCNCarNo maps numeric to abbreviation,
 * getENCarNo maps the reverse, and getTaiWanCarNo only prepends "886". Both lists are rebuilt on
 * every call.
 */
package com.sf.basebiz.rule;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class VehicleLicenceUtils {

    /**
     * 将区号开头的车牌转为省份简称开头的车牌
     *
     * @param plateNo 车牌号
     */
    public static String getCNCarNo(String plateNo) {
        String carNo = "";
        plateNo = plateNo.trim();
        // Plates with these four prefixes are returned unmapped, with spaces removed; for example,
        // "852 AB123" becomes "852AB123".
        if (plateNo.startsWith("852") || plateNo.startsWith("853") || plateNo.startsWith("886") || plateNo.startsWith("65")) {
            return plateNo.replaceAll(" ", "");
        }
        try {
            // The first three characters are taken as the code and the rest as the number:
            // "010A12345" gives "010" and "A12345", index 0, and the result "京A12345". Input
            // shorter than three characters throws here and ends as "".
            String carCode = plateNo.substring(0, 3);
            String carNumber = plateNo.substring(3, plateNo.length());
            int index = getCarCityCodeList().indexOf(carCode.trim());
            // An unknown code returns "" rather than the input.
            if (index == -1) {
                return carNo;
            }

            carNo = getCarCityNameList().get(index) + carNumber;
        } catch (Exception e) {
            Log.e("HandoverTag", "VehicleLicenceUtils # getCNCarNo error" + e);
            carNo = "";
        }
        // Spaces anywhere in the result are removed, so "010 A 12345" also becomes "京A12345".
        return carNo.replaceAll(" ", "");
    }

    /**
     * 转换台湾车牌号
     *
     * @param value 车牌号
     */
    public static String getTaiWanCarNo(String value) {
        StringBuilder plateNoTw = new StringBuilder();
        // For example, "AB1234" becomes "886AB1234"; the value is not trimmed and its spaces are
        // kept.
        plateNoTw.append("886").append(value);
        return plateNoTw.toString();
    }

    /**
     * 将省份简称开头的车牌转为区号开头的车牌
     *
     * @param plateNo 车牌号
     */
    public static String getENCarNo(String plateNo) {

        String plateNoNew = plateNo;
        // Only the first character is looked up; an empty plate throws here, since nothing catches
        // it.
        String carCode = plateNoNew.substring(0, 1);
        // indexOf returns the first match, so a plate starting with "/" resolves to index 16 and
        // "852".
        int index = getCarCityNameList().indexOf(carCode);
        if (index == -1) {
            return "";
        }

        // Every occurrence of the abbreviation in the plate is replaced, for example "京A12345"
        // becomes "010A12345".
        return plateNoNew.replaceAll(carCode, getCarCityCodeList().get(index));
    }


    /**
     * 获取车牌城市的电话区号前三位（顺序和车牌城市名列表一致）
     */
    public static List<String> getCarCityCodeList() {
        // Holds 36 entries whose order must match getCarCityNameList; adding or removing an entry
        // in one list without the other shifts every later mapping.
        List<String> carCodeList = new ArrayList<>();
        carCodeList.add("010");
        carCodeList.add("021");
        carCodeList.add("431");
        carCodeList.add("531");
        carCodeList.add("311");
        carCodeList.add("731");
        carCodeList.add("971");
        carCodeList.add("025");
        carCodeList.add("571");
        carCodeList.add("020");
        carCodeList.add("931");
        carCodeList.add("028");
        carCodeList.add("451");
        carCodeList.add("471");
        carCodeList.add("991");
        carCodeList.add("951");
        carCodeList.add("852");
        carCodeList.add("853");
        carCodeList.add("022");
        carCodeList.add("023");
        carCodeList.add("024");
        carCodeList.add("371");
        carCodeList.add("027");
        carCodeList.add("351");
        carCodeList.add("551");
        carCodeList.add("791");
        carCodeList.add("591");
        carCodeList.add("898");
        carCodeList.add("029");
        carCodeList.add("871");
        carCodeList.add("851");
        carCodeList.add("891");
        carCodeList.add("771");
        carCodeList.add("886");
        carCodeList.add("65");
        carCodeList.add("121");
        return carCodeList;
    }

    /**
     * 获取车牌城市
     */
    public static List<String> getCarCityNameList() {
        // Same 36 positions as the code list. The "/" entries sit at the positions of "852",
        // "853", "886" and "65", and getCNCarNo returns those prefixes before any lookup.
        List<String> carCityList = new ArrayList<>();
        carCityList.add("京");//beijing
        carCityList.add("沪");//shanghai
        carCityList.add("吉");//jilin
        carCityList.add("鲁");//shandong
        carCityList.add("冀");//hebei
        carCityList.add("湘");//hunan
        carCityList.add("青");//qinghai
        carCityList.add("苏");//jiangsu
        carCityList.add("浙");//zhejiang
        carCityList.add("粤");//guangdong
        carCityList.add("甘");//gansu
        carCityList.add("川");//sichuan
        carCityList.add("黑");//heilongjiang
        carCityList.add("蒙");//neimenggu
        carCityList.add("新");//xinjiang
        carCityList.add("宁");//ningxia
        carCityList.add("/");//xianggang
        carCityList.add("/");//macao
        carCityList.add("津");//tianjin
        carCityList.add("渝");//chongqing
        carCityList.add("辽");//liaoning
        carCityList.add("豫");//henan
        carCityList.add("鄂");//hubei
        carCityList.add("晋");//shanxi
        carCityList.add("皖");//anhui
        carCityList.add("赣");//jiangxi
        carCityList.add("闽");//fujian
        carCityList.add("琼");//hainan
        carCityList.add("陕");//shananxi
        carCityList.add("云");//yunnan
        carCityList.add("贵");//guizhou
        carCityList.add("藏");//xizang
        carCityList.add("桂");//guangxi
        carCityList.add("/");//taiwan
        carCityList.add("/");
        carCityList.add("电");
        return carCityList;
    }
}
