/*
 * Stand-in for the HTTP library's form POST request (not served): the parameters go into an
 * application/x-www-form-urlencoded body.
 */
package network.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public final class PostRequest extends HttpRequest {

    PostRequest(String url) {
        super(url);
    }

    @Override
    Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.values.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(url).post(form.build());
    }
}
