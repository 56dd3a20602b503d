/*
 * Holds a user profile as strings plus an int ID, with plain getters and setters, and can be
 * written with Java serialization. Two static checks decide login state from stored preference
 * values rather than from any profile instance. So an empty UserModel does not mean logged out,
 * and a filled one does not mean logged in.
 */
package com.britevik.fenxianggou.model;

import android.content.Context;
import android.text.TextUtils;

import com.britevik.fenxianggou.utils.PrefsUtil;

import java.io.Serializable;

public class UserModel implements Serializable {


    /**
     * AuditState and AuditStateVal are separate fields; setting one leaves the other unchanged.
     */
    private String AuditStateVal;
    private String AuditState;
    private String MemberType;
    private String PayNum;
    private String PayName;
    private String Level;
    /**
     * HeadImg and HeadImgs, like Avatar and AvatarUrl, are four independent fields. Code that
     * reads one will not see a value written only to another.
     */
    private String HeadImgs;
    private String HeadImg;
    private String Code;
    private String Avatar;
    /**
     * The only primitive field: a profile without an ID reads 0, not null.
     */
    private int ID;
    private String AvatarUrl;
    /**
     * The field name is kept exactly as spelled here, and its accessors follow the same spelling.
     */
    private String BorthDate;
    private String Gender;
    private String Mobile;
    private String NickName;
    private String TrueName;
    private String UserName;

    public String getAuditStateVal() {
        return AuditStateVal;
    }

    public void setAuditStateVal(String auditStateVal) {
        AuditStateVal = auditStateVal;
    }

    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String auditState) {
        AuditState = auditState;
    }

    public String getMemberType() {
        return MemberType;
    }

    public void setMemberType(String memberType) {
        MemberType = memberType;
    }

    public String getPayNum() {
        return PayNum;
    }

    public void setPayNum(String payNum) {
        PayNum = payNum;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getHeadImgs() {
        return HeadImgs;
    }

    public void setHeadImgs(String headImgs) {
        HeadImgs = headImgs;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getBorthDate() {
        return BorthDate;
    }

    public void setBorthDate(String borthDate) {
        BorthDate = borthDate;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Reads the "token" preference. TextUtils.isEmpty treats both null and "" as empty, so a
     * missing key or an empty stored string returns false. Any non-empty value, even an expired
     * one, returns true, because nothing here checks the token's content.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(PrefsUtil.getString(context, "token"));
    }

    /**
     * Works like isLogin but reads "public_token". The two keys are checked independently, so both
     * checks can be true, or both false, at the same time.
     */
    public static boolean isPublic(Context context) {
        return !TextUtils.isEmpty(PrefsUtil.getString(context, "public_token"));
    }
}
