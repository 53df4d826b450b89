/*
 * Describes one third-party express company by numeric id, code, name and an extra string.
 */
package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * A third-party express company.
 */
public class ThirdPartExpress implements Serializable {
    /**
     * An int id that defaults to 0 when unset.
     */
    private int id;
    private String thirdCode;
    private String thirdName;
    /**
     * thirdEx is a free string; this class attaches no meaning or format to it.
     */
    private String thirdEx;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getThirdEx() {
        return thirdEx;
    }

    public void setThirdEx(String thirdEx) {
        this.thirdEx = thirdEx;
    }
}
