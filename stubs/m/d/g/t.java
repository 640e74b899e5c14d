/*
 * Stand-in for the HTTP library's GET request (RxHttp, short name m.d.g.t; not served): the
 * parameters go into the query string.
 */
package m.d.g;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class t extends HttpRequest {

    t(String url) {
        super(url);
    }

    @Override
    Request.Builder build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : a_4.params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(builder.build()).get();
    }
}
