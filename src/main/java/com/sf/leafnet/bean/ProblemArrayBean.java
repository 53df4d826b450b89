/*
 * Pairs two int values, arrayName and arrayCode, with accessors.
 */
package com.sf.leafnet.bean;

public class ProblemArrayBean {

    private int arrayName;
    private int arrayCode;

    /**
     * The only constructor takes both values, so no instance can be created without supplying
     * them.
     */
    public ProblemArrayBean(int arrayName, int arrayCode) {
        this.arrayName = arrayName;
        this.arrayCode = arrayCode;
    }

    public int getArrayName() {
        return arrayName;
    }

    public void setArrayName(int arrayName) {
        this.arrayName = arrayName;
    }

    public int getArrayCode() {
        return arrayCode;
    }

    public void setArrayCode(int arrayCode) {
        this.arrayCode = arrayCode;
    }
}
