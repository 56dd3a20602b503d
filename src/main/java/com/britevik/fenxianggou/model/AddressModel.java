/*
 * Holds one delivery address, with a getter and a setter for each field, and is Serializable so
 * the whole object can travel between screens. The text fields are Strings, while the province,
 * city and county ids are ints that stay 0 until they are set.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A delivery address; IsDefault is "1" for the default one. Passed between screens as an extra.
 */
public class AddressModel implements Serializable {

    /**
     * The address ID is a String, unlike the int region ids below.
     */
    private String ID;
    private String FullName;
    private String Mobile;
    private String Address;
    private String PostCode;
    /**
     * A String, so the default check has to compare text with "1" rather than test a boolean.
     */
    private String IsDefault;
    /**
     * Province, city and county ids; each is 0 until its setter is called.
     */
    private int ProvinceID;
    private int CityID;
    private int CountyID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String FullName) {
        this.FullName = FullName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int ProvinceID) {
        this.ProvinceID = ProvinceID;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int CityID) {
        this.CityID = CityID;
    }

    public int getCountyID() {
        return CountyID;
    }

    public void setCountyID(int CountyID) {
        this.CountyID = CountyID;
    }

}
