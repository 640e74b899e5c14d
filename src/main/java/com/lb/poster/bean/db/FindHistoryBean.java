/*
 * Pairs a boxed Long id with one search text string, with an all-args constructor and an empty
 * one.
 */
package com.lb.poster.bean.db;

/****
 * 搜索的历史记录数据库实体类
 */
public class FindHistoryBean {
    /**
     * Boxed, so unlike a long it can be null, as it is after the empty constructor.
     */
    public Long FindHistoryId;
    public String EVString;
    public FindHistoryBean(Long FindHistoryId, String EVString) {
        this.FindHistoryId = FindHistoryId;
        this.EVString = EVString;
    }
    public FindHistoryBean() {
    }
    public String getEVString() {
        return this.EVString;
    }
    public void setEVString(String EVString) {
        this.EVString = EVString;
    }
    public Long getFindHistoryId() {
        return this.FindHistoryId;
    }
    public void setFindHistoryId(Long FindHistoryId) {
        this.FindHistoryId = FindHistoryId;
    }
}
