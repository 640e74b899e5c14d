/*
 * Carries the settings for a contact dialog as one serializable value: contact handles, a code
 * image, title, body and ad text, a countdown, two show flags and two reward counts. Every field
 * is public and also has a plain getter and setter, so callers may use either path. No method
 * checks, converts or derives any value, and toString joins all thirteen fields for logging.
 */
package com.lb.poster.bean.artificial;

import java.io.Serializable;

public class DialogKfBean implements Serializable {
    public String kfwx;
    public String kfcodeimg;
    public String title;
    public String content;
    public String adver;
    /**
     * Kept as text and never parsed here, so any code that counts down must convert it and handle
     * a null or non-numeric value itself.
     */
    public String countdown;
    public String weixin;
    /**
     * Both flags start false until set, and their getters take the boolean is-prefix form,
     * isIfshowkp and isIfshowreward.
     */
    public boolean ifshowkp;
    public boolean ifshowreward;
    /**
     * Both counts start at 0, and no method here compares or bounds one against the other.
     */
    public int rewardcount;
    public int rewarddowncount;
    public String qq;
    public String phone;

    public String getAdver() {
        return adver;
    }

    public String getContent() {
        return content;
    }

    public String getCountdown() {
        return countdown;
    }

    public String getKfcodeimg() {
        return kfcodeimg;
    }

    public String getKfwx() {
        return kfwx;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public int getRewardcount() {
        return rewardcount;
    }

    public int getRewarddowncount() {
        return rewarddowncount;
    }

    public String getTitle() {
        return title;
    }

    public String getWeixin() {
        return weixin;
    }

    public boolean isIfshowkp() {
        return ifshowkp;
    }

    public boolean isIfshowreward() {
        return ifshowreward;
    }

    public void setAdver(String adver) {
        this.adver = adver;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setIfshowkp(boolean ifshowkp) {
        this.ifshowkp = ifshowkp;
    }

    public void setIfshowreward(boolean ifshowreward) {
        this.ifshowreward = ifshowreward;
    }

    public void setKfcodeimg(String kfcodeimg) {
        this.kfcodeimg = kfcodeimg;
    }

    public void setKfwx(String kfwx) {
        this.kfwx = kfwx;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRewardcount(int rewardcount) {
        this.rewardcount = rewardcount;
    }

    public void setRewarddowncount(int rewarddowncount) {
        this.rewarddowncount = rewarddowncount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes while the booleans and ints are not, and a
        // null string prints as 'null', so the output cannot tell a null from the literal text
        // null.
        return "DialogKfBean{" +
                "kfwx='" + kfwx + '\'' +
                ", kfcodeimg='" + kfcodeimg + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", adver='" + adver + '\'' +
                ", countdown='" + countdown + '\'' +
                ", weixin='" + weixin + '\'' +
                ", ifshowkp=" + ifshowkp +
                ", ifshowreward=" + ifshowreward +
                ", rewardcount=" + rewardcount +
                ", rewarddowncount=" + rewarddowncount +
                ", qq='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
