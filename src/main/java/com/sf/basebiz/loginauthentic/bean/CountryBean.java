/*
 * Plain holder of a country name and its code, with getters and setters only; it implements
 * Serializable so it can be stored or passed in serialized form.
 */
package com.sf.basebiz.loginauthentic.bean;

import java.io.Serializable;

/**
 * One country of the phone area-code list.
 */
public class CountryBean implements Serializable {
    private String country;
    private String countryCode;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
