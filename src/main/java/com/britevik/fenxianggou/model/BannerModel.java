/*
 * Holds one banner's fields as Strings, each with a getter and a setter, and is Serializable so it
 * can be passed whole. It only stores values: nothing here decides where a banner leads.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A banner or ad: UrlType "1" opens Url, otherwise SystemClass, Type and SystemClassVal say where it leads.
 */
public class BannerModel implements Serializable {

    private String Pic;
    private String Url;
    /**
     * A String, so the "1" case has to be found by comparing text, not numbers.
     */
    private String UrlType;
    private String Name;
    /**
     * SystemClass, Type and SystemClassVal are read together when UrlType is not "1".
     */
    private String SystemClass;
    private String Type;
    private String SystemClassVal;

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getUrlType() {
        return UrlType;
    }

    public void setUrlType(String UrlType) {
        this.UrlType = UrlType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSystemClass() {
        return SystemClass;
    }

    public void setSystemClass(String SystemClass) {
        this.SystemClass = SystemClass;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getSystemClassVal() {
        return SystemClassVal;
    }

    public void setSystemClassVal(String SystemClassVal) {
        this.SystemClassVal = SystemClassVal;
    }

}
