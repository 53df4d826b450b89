package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * What every uploaded task photo carries: the file name and the compressed picture.
 */
public class CommonPhotoBean implements Serializable {
    private String imageName;
    private byte[] imageFile;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public byte[] getImageFile() {
        return imageFile;
    }

    public void setImageFile(byte[] imageFile) {
        this.imageFile = imageFile;
    }
}
