package com.sf.sort.bean;

/**
 * Field names stay upper case; renaming them changes the key any field-based serializer reads or
 * writes.
 */
public class SortQrcodeBean {

    /**
     * K1 : code = 85001 出港类型 Code = 3 速运任务大集包 K1= 原始大集包 K2= 站点超排写6 其他写2 Code = 3 原始笼车号 0000=领空白车便可以 K1=此车号封箱时的集包代码
     * K2 : 集包名称
     * K3 : 复重码
     * K4 : 车牌号 封箱默认0 没有写空字符串
     * K5 : 网点（1414） 普通区（R11M） 班次（466）
     * K6 : 任务编号 默认0
     */

    private String K1;
    private String K2;
    private String K3;
    private String K4;
    private String K5;
    /**
     * All six values are text, so defaults such as 0 arrive as the string "0".
     */
    private String K6;

    public String getK1() {
        return K1;
    }

    public void setK1(String k1) {
        K1 = k1;
    }

    public String getK2() {
        return K2;
    }

    public void setK2(String k2) {
        K2 = k2;
    }

    public String getK3() {
        return K3;
    }

    public void setK3(String k3) {
        K3 = k3;
    }

    public String getK4() {
        return K4;
    }

    public void setK4(String k4) {
        K4 = k4;
    }

    public String getK5() {
        return K5;
    }

    public void setK5(String k5) {
        K5 = k5;
    }

    public String getK6() {
        return K6;
    }

    public void setK6(String k6) {
        K6 = k6;
    }

    /**
     * Prints every field in quotes, so an unset one appears as 'null'.
     */
    @Override
    public String toString() {
        return "SortQrcodeBean{" +
                "K1='" + K1 + '\'' +
                ", K2='" + K2 + '\'' +
                ", K3='" + K3 + '\'' +
                ", K4='" + K4 + '\'' +
                ", K5='" + K5 + '\'' +
                ", K6='" + K6 + '\'' +
                '}';
    }
}
