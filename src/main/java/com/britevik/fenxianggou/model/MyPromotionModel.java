/*
 * A Serializable bean of five text fields about one promoted member, each stored and returned as
 * given, with no checks or parsing.
 */
package com.britevik.fenxianggou.model;

import java.io.Serializable;

/**
 * A member the user has promoted.
 */
public class MyPromotionModel implements Serializable {

    private String NickName;
    private String Mobile;
    /**
     * Level is a String, not a number, so ordering levels means parsing them first.
     */
    private String Level;
    /**
     * RegTime is kept as text in whatever form it was set.
     */
    private String RegTime;
    /**
     * HeadImg holds a picture reference as a string, and nothing here loads it.
     */
    private String HeadImg;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String Level) {
        this.Level = Level;
    }

    public String getRegTime() {
        return RegTime;
    }

    public void setRegTime(String RegTime) {
        this.RegTime = RegTime;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

}
