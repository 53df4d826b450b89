/*
 * Serializable bean with an original operator id, a remark, an intent description passed up, an
 * assist time and an address, each reached through a plain getter and setter. Fields are declared
 * between and after methods, which has no effect on behaviour.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

public class AssistTaskCoopPickResp implements Serializable
{
    private String originalOperatorId;
    /**
     * The field name is capitalised, but its accessors are getRemark/setRemark. Bean tools
     * therefore see the property as "remark", while reflection on the field sees "Remark".
     */
    private String Remark;

    /**
     * 传递上来的意图信息
     */
    private String exceptionTypeDesc;

    public String getExceptionTypeDesc()
    {
        return exceptionTypeDesc;
    }

    public void setExceptionTypeDesc(String exceptionTypeDesc)
    {
        this.exceptionTypeDesc = exceptionTypeDesc;
    }

    /**
     * Boxed Long, so it stays null until setAssitTime is called.
     */
    private Long assitTime;

    public Long getAssitTime()
    {
        return assitTime;
    }

    public void setAssitTime(Long assitTime)
    {
        this.assitTime = assitTime;
    }

    public String getRemark()
    {
        return Remark;
    }

    public void setRemark(String remark)
    {
        Remark = remark;
    }

    public String getOriginalOperatorId()
    {
        return originalOperatorId;
    }

    public void setOriginalOperatorId(String originalOperatorId)
    {
        this.originalOperatorId = originalOperatorId;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared later in the class.
     */
    private String address;
}
