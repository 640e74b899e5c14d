package com.lb.poster.utils;

/**
 * Helpers of the launch screen; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {
}
