/*
 * One cell of a photo grid: a title, the local path of the photo taken, the resource id of the
 * photo, the resource id of a sample image and a hint text.
 */
package com.sf.leafnet.bean;

public class ImageGridBean {
    /**
     * 标题
     */
    private String titleText;
    /**
     * 拍照图片的本地地址
     */
    private String imgLocalUrl;
    /**
     * 拍照图片的id
     */
    private int imgResId;
    /**
     * 样例图片的id
     */
    private int imgSampleResId;
    /**
     * 拍照提示文字描述
     */
    private String takeDesc;

    public String getTakeDesc() {
        return takeDesc;
    }

    public void setTakeDesc(String takeDesc) {
        this.takeDesc = takeDesc;
    }

    /**
     * Defaults to 0, which is never a valid Android resource id, so 0 marks a cell with no sample
     * image set.
     */
    public int getImgSampleResId() {
        return imgSampleResId;
    }

    public void setImgSampleResId(int imgSampleResId) {
        this.imgSampleResId = imgSampleResId;
    }

    /**
     * Also 0 until set, so a check for 0 tells an unset id from a real one.
     */
    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /**
     * Null until a photo path is set.
     */
    public String getImgLocalUrl() {
        return imgLocalUrl;
    }

    public void setImgLocalUrl(String imgLocalUrl) {
        this.imgLocalUrl = imgLocalUrl;
    }

}
