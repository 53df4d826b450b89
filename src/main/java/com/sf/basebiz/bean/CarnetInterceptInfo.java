/*
 * Holds a certificate-check result: a state string, a needed count and a list of per-certificate
 * detail entries of the nested type. All fields have package access, so classes in the same
 * package can read or write them directly as well as through the accessors. No logic ties needNums
 * to the size or contents of the list.
 */
package com.sf.basebiz.bean;

import java.util.List;

public class CarnetInterceptInfo {
    String certState;
    /**
     * Primitive int, so it reads 0 until set and cannot be null.
     */
    int needNums;

    public String getCertState() {
        return certState;
    }

    public void setCertState(String certState) {
        this.certState = certState;
    }

    public int getNeedNums() {
        return needNums;
    }

    public void setNeedNums(int needNums) {
        this.needNums = needNums;
    }

    public List<CusCertsDetailDto> getCusCertsDetailDtolist() {
        return cusCertsDetailDtolist;
    }

    public void setCusCertsDetailDtolist(List<CusCertsDetailDto> cusCertsDetailDtolist) {
        this.cusCertsDetailDtolist = cusCertsDetailDtolist;
    }

    List<CusCertsDetailDto> cusCertsDetailDtolist;

    /**
     * Static nested class, so entries are built without any outer CarnetInterceptInfo instance;
     * each holds an id, a name, a description, two upload strings and two int amounts.
     */
    public static class CusCertsDetailDto {
        String certNameId;
        String certName;
        String certDescription;
        String telUpload;
        String imageUpload;
        /**
         * Both amounts are ints that read 0 until set, and nothing in this class relates
         * certAmount to certMaxAmount.
         */
        int certAmount;
        int certMaxAmount;

        public String getCertNameId() {
            return certNameId;
        }

        public void setCertNameId(String certNameId) {
            this.certNameId = certNameId;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getCertDescription() {
            return certDescription;
        }

        public void setCertDescription(String certDescription) {
            this.certDescription = certDescription;
        }

        public String getTelUpload() {
            return telUpload;
        }

        public void setTelUpload(String telUpload) {
            this.telUpload = telUpload;
        }

        public String getImageUpload() {
            return imageUpload;
        }

        public void setImageUpload(String imageUpload) {
            this.imageUpload = imageUpload;
        }

        public int getCertAmount() {
            return certAmount;
        }

        public void setCertAmount(int certAmount) {
            this.certAmount = certAmount;
        }

        public int getCertMaxAmount() {
            return certMaxAmount;
        }

        public void setCertMaxAmount(int certMaxAmount) {
            this.certMaxAmount = certMaxAmount;
        }
    }
}
