/*
 * Stand-in for the HTTP library's download progress (RxHttp, short name m.d.d.c; not served):
 * a_4 is the percent done, 0 to 100.
 */
package m.d.d;

public final class c {

    public final int a_4;

    public c(int percent) {
        this.a_4 = percent;
    }
}
