/*
 * The project's name network.http.request.HttpClient for the HTTP stand-in m.d.g.q (stubs/m):
 * get(url) is q.a(url), a GET request whose asString() is the body.
 */
package network.http.request;

import m.d.g.q;
import m.d.g.t;

public final class HttpClient {

    private HttpClient() {
    }

    public static t get(String url) {
        return q.a(url);
    }
}
