/*
 * Holds the price list for five membership tiers plus a display window, as one serializable value.
 * Each tier (month, quarterly, annual, year, life) has three independent fields: a label string, a
 * numeric price held as a double, and an average price held as text. Two int fields, showStartTime
 * and showEndTime, sit at the end of the class. All fields are public with plain getters and
 * setters. Nothing computes one field from another, so each average is whatever the caller
 * supplies and is not derived from its price.
 */
package com.lb.poster.bean.artificial;

import java.io.Serializable;

public class MemberPriceBean implements Serializable {
    public String monthMember;
    /**
     * Prices are doubles, so they are stored in binary floating point and print through
     * Double.toString; for example, a price of 10 prints as 10.0.
     */
    public double monthPrice;
    /**
     * Text, not a number: no method here computes it from monthPrice, so the two can disagree.
     */
    public String monthAverPrice;
    public String quarterlyMember;
    public double quarterlyPrice;
    public String quarterlyAverPrice;
    public String annualMember;
    public double annualPrice;
    public String annualAverPrice;
    /**
     * The annual and year tiers are separate sets of fields, and no code here links or copies one
     * into the other.
     */
    public String yearMember;
    public double yearPrice;
    public String yearAverPrice;
    public String lifeMember;
    public double lifePrice;
    public String lifeAverPrice;

    public String getAnnualAverPrice() {
        return annualAverPrice;
    }

    public String getAnnualMember() {
        return annualMember;
    }

    public double getAnnualPrice() {
        return annualPrice;
    }

    public String getLifeAverPrice() {
        return lifeAverPrice;
    }

    public String getLifeMember() {
        return lifeMember;
    }

    public double getLifePrice() {
        return lifePrice;
    }

    public String getMonthAverPrice() {
        return monthAverPrice;
    }

    public String getMonthMember() {
        return monthMember;
    }

    public double getMonthPrice() {
        return monthPrice;
    }

    public String getQuarterlyAverPrice() {
        return quarterlyAverPrice;
    }

    public String getQuarterlyMember() {
        return quarterlyMember;
    }

    public double getQuarterlyPrice() {
        return quarterlyPrice;
    }

    /**
     * Reads a field declared after the setters; Java allows members in any order, so the placement
     * has no effect.
     */
    public int getShowEndTime() {
        return showEndTime;
    }

    public int getShowStartTime() {
        return showStartTime;
    }

    public String getYearAverPrice() {
        return yearAverPrice;
    }

    public String getYearMember() {
        return yearMember;
    }

    public double getYearPrice() {
        return yearPrice;
    }

    public void setAnnualAverPrice(String annualAverPrice) {
        this.annualAverPrice = annualAverPrice;
    }

    public void setAnnualMember(String annualMember) {
        this.annualMember = annualMember;
    }

    public void setAnnualPrice(double annualPrice) {
        this.annualPrice = annualPrice;
    }

    public void setLifeAverPrice(String lifeAverPrice) {
        this.lifeAverPrice = lifeAverPrice;
    }

    public void setLifeMember(String lifeMember) {
        this.lifeMember = lifeMember;
    }

    public void setLifePrice(double lifePrice) {
        this.lifePrice = lifePrice;
    }

    public void setMonthAverPrice(String monthAverPrice) {
        this.monthAverPrice = monthAverPrice;
    }

    public void setMonthMember(String monthMember) {
        this.monthMember = monthMember;
    }

    public void setMonthPrice(double monthPrice) {
        this.monthPrice = monthPrice;
    }

    public void setQuarterlyAverPrice(String quarterlyAverPrice) {
        this.quarterlyAverPrice = quarterlyAverPrice;
    }

    public void setQuarterlyMember(String quarterlyMember) {
        this.quarterlyMember = quarterlyMember;
    }

    public void setQuarterlyPrice(double quarterlyPrice) {
        this.quarterlyPrice = quarterlyPrice;
    }

    public void setShowEndTime(int showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowStartTime(int showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setYearAverPrice(String yearAverPrice) {
        this.yearAverPrice = yearAverPrice;
    }

    public void setYearMember(String yearMember) {
        this.yearMember = yearMember;
    }

    public void setYearPrice(double yearPrice) {
        this.yearPrice = yearPrice;
    }

    /**
     * Plain ints that start at 0; nothing here checks that start is not after end or fixes a unit
     * for them.
     */
    public int showStartTime;
    public int showEndTime;

    @Override
    public String toString() {
        // Lists all seventeen fields, quoting the strings but not the doubles or ints.
        return "MemberPriceBean{" +
                "monthMember='" + monthMember + '\'' +
                ", monthPrice=" + monthPrice +
                ", monthAverPrice='" + monthAverPrice + '\'' +
                ", quarterlyMember='" + quarterlyMember + '\'' +
                ", quarterlyPrice=" + quarterlyPrice +
                ", quarterlyAverPrice='" + quarterlyAverPrice + '\'' +
                ", annualMember='" + annualMember + '\'' +
                ", annualPrice=" + annualPrice +
                ", annualAverPrice='" + annualAverPrice + '\'' +
                ", yearMember='" + yearMember + '\'' +
                ", yearPrice=" + yearPrice +
                ", yearAverPrice='" + yearAverPrice + '\'' +
                ", lifeMember='" + lifeMember + '\'' +
                ", lifePrice=" + lifePrice +
                ", lifeAverPrice='" + lifeAverPrice + '\'' +
                ", showStartTime=" + showStartTime +
                ", showEndTime=" + showEndTime +
                '}';
    }
}
