/*
 * Builds GET requests for a few backend endpoints: each method puts its query values in a map,
 * adds them to the request's params and returns the body as an Observable string, leaving parsing
 * and threading to the caller.
 */
package app.api;

import android.content.Context;
import android.provider.Settings;

import app.util.Analytics;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import network.http.request.GetRequest;
import network.http.request.HttpClient;

/**
 * Backend calls shared by several screens: the user behind a token, a guest account, an order's
 * payment state and the hot search keywords.
 */
public class BackendApi {

    /** The user behind a token: GET {baseUrl}/api/v4/user/info?token=... */
    public static Observable<String> getUserInfo(String token) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("token", token);
        // baseUrl is read at call time, so a changed value applies to the next request.
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/user/info");
        request.params.addAll(params);
        return request.asString();
    }

    /** A new guest user: GET {baseUrl}/api/v4/login/guest?device_id=...&app=app1 */
    public static Observable<String> getGuestToken(Context context) {
        // A null ANDROID_ID is sent as an empty device_id.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, Object> params = new HashMap<>(2);
        params.put("device_id", deviceId == null ? "" : deviceId);
        params.put("app", "app1");
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/login/guest");
        request.params.addAll(params);
        return request.asString();
    }

    /** Whether an H5 order is paid: GET {baseUrl}/api/v4/pay/queryH5Pay?token=...&outTradeNo=...&pay_type=... */
    public static Observable<String> queryH5Pay(String token, String orderId, int payType) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("token", token);
        params.put("outTradeNo", orderId);
        // payType goes in as an Integer, alongside the two string values.
        params.put("pay_type", payType);
        GetRequest request = HttpClient.get(Analytics.baseUrl + "/api/v4/pay/queryH5Pay");
        request.params.addAll(params);
        return request.asString();
    }

    /** The hot search keywords: GET {baseUrl}/api/v4/search/recommend */
    public static Observable<String> getSearchRecommend() {
        // Takes no parameters, so the request is built and returned in one expression.
        return HttpClient.get(Analytics.baseUrl + "/api/v4/search/recommend").asString();
    }
}
