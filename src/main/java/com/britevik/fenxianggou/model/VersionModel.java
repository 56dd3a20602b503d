/*
 * A Serializable bean holding a version name, a forced flag as an int, and a download URL, each
 * stored as given.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * The newest app version; IsForced 0 lets the user skip it.
 */
public class VersionModel implements Serializable {

    /**
     * Ver is text, and BanbenVersion.compareVersion can order it part by part: "1.10" is newer
     * than "1.9" because 10 > 9.
     */
    private String Ver;
    private int IsForced;
    private String Url;

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }

    public int getIsForced() {
        return IsForced;
    }

    public void setIsForced(int IsForced) {
        this.IsForced = IsForced;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

}
