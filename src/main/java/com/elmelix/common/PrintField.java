/*
 * Holds string keys for document fields, each constant's value equal to its own name, covering
 * from and to details, a destination city code and an encrypt flag.
 */
package com.elmelix.common;

public interface PrintField {


    String destCityCode = "destCityCode";

    String fromName = "fromName";
    String fromPhone = "fromPhone";
    String fromAddress = "fromAddress";
    String fromOrgName = "fromOrgName";

    String toName = "toName";
    String toPhone = "toPhone";
    String toAddress = "toAddress";
    String toOrgName = "toOrgName";

    String encryptFlag = "encryptFlag";
}
