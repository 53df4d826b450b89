/*
 * Holds the seal code that an unseal upload sends, together with a transport id and a sponsor
 * number; values pass straight through.
 */
package com.sf.leafnet.handover.bean;

import java.io.Serializable;

public class KcUploadUnsealBean implements Serializable
{
    private String sealCode;  //签封码
    /**
     * Neither of these two fields has a comment or a default, so each stays null unless set.
     */
    private String transportId;
    private String sponsorNo;

    public String getSealCode()
    {
        return sealCode;
    }

    public void setSealCode(String sealCode)
    {
        this.sealCode = sealCode;
    }

    public String getTransportId()
    {
        return transportId;
    }

    public void setTransportId(String transportId)
    {
        this.transportId = transportId;
    }

    public String getSponsorNo()
    {
        return sponsorNo;
    }

    public void setSponsorNo(String sponsorNo)
    {
        this.sponsorNo = sponsorNo;
    }
}
