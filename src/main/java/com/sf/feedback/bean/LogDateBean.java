/*
 * Mutable option pairing a date string with a checked flag. The flag starts false until setChecked
 * changes it.
 */
package com.sf.feedback.bean;

/**
 * 日志上传日期选项：日期与是否选中
 */
public class LogDateBean {

    private String date;
    private boolean checked;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
