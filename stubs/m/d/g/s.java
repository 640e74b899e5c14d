/*
 * Stand-in for the HTTP library's form POST request (RxHttp, short name m.d.g.s; not served):
 * the parameters go into an application/x-www-form-urlencoded body.
 */
package m.d.g;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public final class s extends HttpRequest {

    s(String url) {
        super(url);
    }

    @Override
    Request.Builder build() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : a_4.params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new Request.Builder().url(url).post(form.build());
    }
}
