/*
 * Plain holder of a name and a telephone string, with getters returning values as set and no
 * checks.
 */
package com.sf.feedback.bean;

/**
 * 网点IT人员信息：姓名与电话
 */
public class ITPersonalInfoBean {

    private String name;
    private String tel;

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
}
