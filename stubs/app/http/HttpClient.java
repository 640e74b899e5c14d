/*
 * The project's name app.http.HttpClient for the HTTP stand-in m.d.g.q (stubs/m): request(url)
 * is q.a(url), a GET request whose asString() is the body.
 */
package app.http;

import m.d.g.q;
import m.d.g.t;

public final class HttpClient {

    private HttpClient() {
    }

    public static t request(String url) {
        return q.a(url);
    }
}
