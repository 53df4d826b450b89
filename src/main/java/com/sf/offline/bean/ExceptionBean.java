/*
 * Holds one reason an item went offline, as a serializable bean whose natural order is by reason
 * code. A list of these can be sorted by code, and each entry carries its selection state plus the
 * time and text recorded when it was marked.
 */
package com.sf.offline.bean;

import java.io.Serializable;

/**
 * 脱网异常原因：原因码、说明、选中状态，以及标记时选择的时间和原因描述
 */
public class ExceptionBean implements Comparable<ExceptionBean>, Serializable {

    private int code;
    private String content;
    private boolean select;
    private long time;
    private String reason;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int compareTo(ExceptionBean bean) {
        // Compares by code alone. For example, code 3 sorts before code 12, and two beans with the
        // same code compare as 0 even when content or reason differ. equals comes from Object, so
        // it does not follow this order.
        return Integer.compare(code, bean.code);
    }

    @Override
    public String toString() {
        return "ExceptionBean{code=" + code + ", content='" + content + "', select=" + select
                + ", time=" + time + ", reason='" + reason + "'}";
    }
}
