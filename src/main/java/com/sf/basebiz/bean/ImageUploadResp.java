/*
 * Pairs an image slot index with the path it was stored at; unlike most beans in this package it
 * is not Serializable.
 */
package com.sf.basebiz.bean;

/**
 * Uploaded image: its slot index and stored path.
 */
public class ImageUploadResp {
    /**
     * An int that defaults to 0, so an unset index reads the same as slot 0.
     */
    private int imageIndex;
    private String path;

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
