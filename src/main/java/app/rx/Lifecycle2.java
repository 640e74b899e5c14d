package app.rx;

public interface Lifecycle2 {

    /**
     * LifecycleDisposable calls bind when subscribed and dispose when the stream ends.
     */
    void bind(g.a.m.c.c disposable);

    void dispose();

}
