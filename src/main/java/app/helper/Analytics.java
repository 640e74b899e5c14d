package app.helper;

/**
 * Helpers of the history and favourites lists; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {
}
