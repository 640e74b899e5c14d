package app.image;

import app.util.Analytics;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import m.d.g.q;
import m.d.g.t;

/**
 * The user behind a token: GET {baseUrl}/api/v4/user/info?token=...
 */
public class ImageUtils {

    public static Observable<String> getUserInfo(String token) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("token", token);
        t request = q.a(Analytics.baseUrl + "/api/v4/user/info");
        request.a_4.a(params);
        return request.a();
    }
}
