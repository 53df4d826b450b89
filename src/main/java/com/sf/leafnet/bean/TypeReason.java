package com.sf.leafnet.bean;

/** A type or reason of a problem parcel that the user picks from a list. */
public class TypeReason {

    private String code;
    private String name;
    private boolean checked;

    public TypeReason(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
