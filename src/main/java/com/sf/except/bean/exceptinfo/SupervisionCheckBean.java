/*
 * Holds the contacts for a supervision check: a main interfacer and an alternative, each with ID,
 * name and phone, plus an operator ID and an actual ID. All eight fields are strings with plain
 * getters and setters and no validation, so empty or null values pass through unchanged.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class SupervisionCheckBean implements Serializable{

    /**
     * interfacerId : XXXX
     * interfacerName : XXXX
     * interfacerTel : XXXX
     * alternativeId : XXXX
     * alternativeName : XXXX
     * alternativeTel : XXXX
     * operatorId : XXXX
     * actualId : XXXX
     */

    private String interfacerId;
    private String interfacerName;
    /**
     * Phone numbers are kept as text, so leading zeros, plus signs and separators stay exactly as
     * given.
     */
    private String interfacerTel;
    /**
     * The alternative contact mirrors the interfacer's three fields. Nothing here requires either
     * set to be complete or switches to the alternative when the main contact is empty.
     */
    private String alternativeId;
    private String alternativeName;
    private String alternativeTel;
    /**
     * operatorId and actualId are kept apart, so the two can differ. This class neither compares
     * them nor falls back from one to the other.
     */
    private String operatorId;
    private String actualId;

    public String getInterfacerId() {
        return interfacerId;
    }

    public void setInterfacerId(String interfacerId) {
        this.interfacerId = interfacerId;
    }

    public String getInterfacerName() {
        return interfacerName;
    }

    public void setInterfacerName(String interfacerName) {
        this.interfacerName = interfacerName;
    }

    public String getInterfacerTel() {
        return interfacerTel;
    }

    public void setInterfacerTel(String interfacerTel) {
        this.interfacerTel = interfacerTel;
    }

    public String getAlternativeId() {
        return alternativeId;
    }

    public void setAlternativeId(String alternativeId) {
        this.alternativeId = alternativeId;
    }

    public String getAlternativeName() {
        return alternativeName;
    }

    public void setAlternativeName(String alternativeName) {
        this.alternativeName = alternativeName;
    }

    public String getAlternativeTel() {
        return alternativeTel;
    }

    public void setAlternativeTel(String alternativeTel) {
        this.alternativeTel = alternativeTel;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getActualId() {
        return actualId;
    }

    public void setActualId(String actualId) {
        this.actualId = actualId;
    }
}
