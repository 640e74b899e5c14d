/*
 * Stand-in for the HTTP request library (RxHttp; not served): get(url) makes a GET request,
 * post(url) a form POST, cancel(tag) cancels the requests tagged with params.tag(tag). The work is
 * done by HttpRequest, on OkHttp.
 */
package network.http.request;

public final class HttpClient {

    private HttpClient() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static void cancel(Object tag) {
        HttpRequest.cancel(tag);
    }
}
