package com.lb.poster.bean;

/*****
 * 请求基类
 */
public class BaseBeanRequest {
}
