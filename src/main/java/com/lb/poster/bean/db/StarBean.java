/*
 * Serializable record of a liked item: a long row id, an int code id, a title, an image string,
 * and a height and width. Equality and hashing use only starCodeId, so two stars with the same
 * code but a different starId or title count as the same item in lists and sets.
 */
package com.lb.poster.bean.db;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 喜欢数据库实体类
 */
public class StarBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public long starId;
    public int starCodeId;
    public String starTitle;
    public String starImg;
    public int starH;
    public int starW;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Example: stars with starCodeId 7 and starIds 1 and 2 are equal, so contains or remove on
        // a list matches either one.
        if(obj instanceof StarBean){
            StarBean look=(StarBean)obj;
            if(this.starCodeId==look.getStarCodeId()){
                return true;
            }else{
                return false;
            }
        }
        // Reached only for non-StarBean arguments, including null; Object.equals compares
        // identity, so this returns false.
        return super.equals(obj);
    }

    /** Matches equals: stars with the same starCodeId share a hash code. */
    @Override
    public int hashCode() {
        return starCodeId;
    }

    public StarBean(long starId, int starCodeId, String starTitle, String starImg,
            int starH, int starW) {
        this.starId = starId;
        this.starCodeId = starCodeId;
        this.starTitle = starTitle;
        this.starImg = starImg;
        this.starH = starH;
        this.starW = starW;
    }

    public StarBean() {
    }
    public int getStarW() {
        return this.starW;
    }
    public void setStarW(int starW) {
        this.starW = starW;
    }
    public int getStarH() {
        return this.starH;
    }
    public void setStarH(int starH) {
        this.starH = starH;
    }
    public String getStarImg() {
        return this.starImg;
    }
    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }
    public String getStarTitle() {
        return this.starTitle;
    }
    public void setStarTitle(String starTitle) {
        this.starTitle = starTitle;
    }
    public long getStarId() {
        return this.starId;
    }
    public void setStarId(long starId) {
        this.starId = starId;
    }

    /**
     * Returns the int field widened to long, so any stored code id comes back unchanged.
     */
    public long getStarCodeId() {
        return starCodeId;
    }

    public void setStarCodeId(int starCodeId) {
        this.starCodeId = starCodeId;
    }
}
