package app.shared.core.analytics;

/**
 * Helpers of the customer service dialog; hands on to app.util.Analytics.
 */
public class Analytics extends app.util.Analytics {

    public static <T> T parse(String json, Class<T> type) {
        return app.util.Analytics.parseJson(json, type);
    }
}
