package data.remote.api.search;

import app.util.Analytics;

import io.reactivex.rxjava3.core.Observable;

import m.d.g.q;

/**
 * The hot search keywords: GET {baseUrl}/api/v4/search/recommend.
 */
public class SearchApi {

    public static Observable<String> getRecommend() {
        return q.a(Analytics.baseUrl + "/api/v4/search/recommend").a();
    }
}
