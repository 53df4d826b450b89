/*
 * Generic wrapper that pairs a payload with an isUpdate flag, plus a template version and type
 * that the two-argument constructor leaves null.
 */
package com.elmelix.common.data;

public class ClassifyData<T> {

    public boolean isUpdate;
    public T data;
    public String temVersion;
    public String temType;

    public ClassifyData(boolean isUpdate, T data) {
        this.isUpdate = isUpdate;
        this.data = data;
    }

    public ClassifyData(boolean isUpdate, T data,String temVersion,String temType) {
        this.isUpdate = isUpdate;
        this.data = data;
        this.temVersion = temVersion;
        this.temType = temType;
    }
}
