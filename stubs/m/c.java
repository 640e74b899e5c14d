/*
 * Stand-in for the HTTP library's entry point (RxHttp, short name m.c; not served): a(tag)
 * cancels the requests made with that tag (a_4.a(tag)).
 */
package m;

import m.d.g.HttpRequest;

public final class c {

    private c() {
    }

    public static void a(Object tag) {
        HttpRequest.cancel(tag);
    }
}
