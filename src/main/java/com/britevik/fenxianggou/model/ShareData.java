/*
 * Describes a share payload that Gson fills from JSON: a top-level code URL and a list of picture
 * entries. The @SerializedName annotations tie each Java field to its JSON key, so the field names
 * can differ from the keys.
 */
package com.britevik.fenxianggou.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareData {

    /**
     * The JSON key is lowercase "url", while the nested entries use capitalized keys such as
     * "Url".
     */
    @SerializedName("url")
    public String qrCodeUrl;
    @SerializedName("pic")
    public List<SharePic> picList;

    /**
     * Each picture entry maps capitalized JSON keys such as "Url", "Type" and "Name" onto
     * lowercase fields.
     */
    public class SharePic {

        @SerializedName("Url")
        public String url;
        @SerializedName("Type")
        public String type;
        @SerializedName("Name")
        public String name;
        @SerializedName("SystemClass")
        public String className;
        @SerializedName("Pic")
        public String picUrl;
        /**
         * classVal and urlType are ints, so the JSON must carry numbers for these keys; a missing
         * key leaves 0.
         */
        @SerializedName("SystemClassVal")
        public int classVal;
        @SerializedName("UrlType")
        public int urlType;
    }

}
