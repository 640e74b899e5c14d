/*
 * Stand-in for the HTTP library's request factory (RxHttp, short name m.d.g.q; not served):
 * a(url) makes a GET request, b(url) a form POST. The work is done by m.d.g.HttpRequest.
 */
package m.d.g;

public final class q {

    private q() {
    }

    public static t a(String url) {
        return new t(url);
    }

    public static s b(String url) {
        return new s(url);
    }
}
