/*
 * Holds the text a container cloud label is printed from: direction note, printed cage or loading
 * number, QR and barcode contents, collection point, flow code, the value labeled weight,
 * distribution point, time, a package-type icon value and two titles. All fields are Strings
 * passed through unchanged, with no null defaults. Accessor names follow the underscore field
 * names, so JavaBeans introspection yields property names such as container_annotation and
 * flow_code.
 */
package com.sf.leafnet.print.handset;

public class ContainerCloudPrintBean {

    /**
     * 箱签走向
     */
    private String container_annotation;

    /**
     * 打印的笼盘箱号或装车分单号
     */
    private String package_number;

    /**
     * 笼车盛放码
     */
    private String qrcode;

    /**
     * 中间码条码
     */
    private String barCode;

    /**
     * 集包地
     */
    private String container_destination;
    /**
     * 流向码
     */
    private String flow_code;
    /**
     * 重量
     */
    private String container_number;
    /**
     * 集散点
     */
    private String completed_network;
    /**
     * 时间
     */
    private String time;
    //包装类型图片
    private String customIcon_code_print_icon;
    /**
     * 打印标题
     **/
    private String printContainerTitle;
    /**
     * 打印的组织标题
     **/
    private String printOrgTitle;

    public String getContainer_annotation() {
        return container_annotation;
    }

    public void setContainer_annotation(String container_annotation) {
        this.container_annotation = container_annotation;
    }

    public String getPackage_number() {
        return package_number;
    }

    public void setPackage_number(String package_number) {
        this.package_number = package_number;
    }

    /**
     * The QR and barcode contents are kept as separate strings; nothing here derives one from the
     * other.
     */
    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getContainer_destination() {
        return container_destination;
    }

    public void setContainer_destination(String container_destination) {
        this.container_destination = container_destination;
    }

    public String getFlow_code() {
        return flow_code;
    }

    public void setFlow_code(String flow_code) {
        this.flow_code = flow_code;
    }

    /**
     * Stored as a String, so any number formatting or units are up to whoever sets it.
     */
    public String getContainer_number() {
        return container_number;
    }

    public void setContainer_number(String container_number) {
        this.container_number = container_number;
    }

    public String getCompleted_network() {
        return completed_network;
    }

    public void setCompleted_network(String completed_network) {
        this.completed_network = completed_network;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Holds a string value for the package-type picture; the bean itself neither loads nor checks
     * any image.
     */
    public String getCustomIcon_code_print_icon() {
        return customIcon_code_print_icon;
    }

    public void setCustomIcon_code_print_icon(String customIcon_code_print_icon) {
        this.customIcon_code_print_icon = customIcon_code_print_icon;
    }

    public String getPrintContainerTitle() {
        return printContainerTitle;
    }

    public void setPrintContainerTitle(String printContainerTitle) {
        this.printContainerTitle = printContainerTitle;
    }

    /**
     * Both titles can be null when unset, since neither field has a default.
     */
    public String getPrintOrgTitle() {
        return printOrgTitle;
    }

    public void setPrintOrgTitle(String printOrgTitle) {
        this.printOrgTitle = printOrgTitle;
    }
}
