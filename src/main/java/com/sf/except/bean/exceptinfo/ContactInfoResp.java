/*
 * Serializable holder of one party's name, landline, mobile and address strings. Each getter
 * returns exactly what was last set, or null if never set, with no checking or conversion here.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 收/寄方联系信息（加密传输，DetailInfoDecodeUtils 解密）
 */
public class ContactInfoResp implements Serializable {
    private String name; //姓名
    private String tel; //电话
    /**
     * Stored apart from tel, and nothing here requires either one to be filled.
     */
    private String mobile; //手机
    private String address; //地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
