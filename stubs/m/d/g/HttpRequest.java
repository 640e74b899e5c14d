/*
 * Stand-in for the HTTP request library the app calls under short names (RxHttp: m.d.g.q, s, t,
 * m.d.h.d_2, m.d.d.c, m.c; not served), and for the project's other names for it
 * (network.http.request.HttpClient, app.http.HttpClient). The one implementation: requests go
 * through OkHttp, the body comes back as an Observable<String> subscribed on Schedulers.io().
 */
package m.d.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import m.d.d.c;
import m.d.h.d_2;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The request's parameters and tag. */
    public final Param a_4 = new Param();

    protected final String url;

    HttpRequest(String url) {
        this.url = url;
    }

    /** The OkHttp request for this method, url and parameters. */
    abstract Request.Builder build();

    /** Runs the request; disposing the stream cancels it. */
    private Response execute(ObservableEmitter<String> emitter) throws IOException {
        Call call = CLIENT.newCall(build().tag(Object.class, a_4.tag).build());
        emitter.setCancellable(call::cancel);
        return call.execute();
    }

    /** The response body as text; an HTTP error status is an error. */
    public final Observable<String> a() {
        return Observable.<String>create(emitter -> {
            try (Response response = execute(emitter)) {
                ResponseBody body = check(response);
                emitter.onNext(body.string());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The name network.http.request.HttpClient and app.http.HttpClient callers use for a(). */
    public final Observable<String> asString() {
        return a();
    }

    /**
     * Downloads the body into the target file and emits its path on the main thread. The percent
     * done goes to progress (if given) on the scheduler (or the download thread when null); 100
     * is always reported last.
     */
    public final Observable<String> a(d_2 target, Scheduler scheduler, Consumer<c> progress) {
        return Observable.<String>create(emitter -> {
            boolean written = false;
            try (Response response = execute(emitter)) {
                ResponseBody body = check(response);
                long total = body.contentLength();
                long done = 0;
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = target.open()) {
                    written = true;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            if (percent != last && percent < 100) {
                                last = percent;
                                report(emitter, scheduler, progress, percent);
                            }
                        }
                    }
                }
                report(emitter, scheduler, progress, 100);
                emitter.onNext(target.path);
                emitter.onComplete();
            } catch (Exception e) {
                if (written) {
                    target.delete();
                }
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static void report(ObservableEmitter<String> emitter, Scheduler scheduler, Consumer<c> progress, int percent) {
        if (progress == null || emitter.isDisposed()) {
            return;
        }
        Runnable task = () -> {
            try {
                progress.accept(new c(percent));
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        };
        if (scheduler != null) {
            scheduler.scheduleDirect(task);
        } else {
            task.run();
        }
    }

    private ResponseBody check(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response.body();
    }

    /** Cancels every queued or running request tagged with the given tag. */
    public static void cancel(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** The parameters (a(map) adds them; null values are left out) and the tag (a(tag)). */
    public static final class Param {

        final Map<String, Object> params = new LinkedHashMap<>();
        Object tag;

        public Param a(Map<String, ?> map) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Param a(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
