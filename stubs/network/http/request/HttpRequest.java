/*
 * Stand-in for the HTTP request library's request (RxHttp; not served), made by HttpClient: the
 * one implementation of GetRequest and PostRequest. Requests go through OkHttp, the body comes
 * back as an Observable<String> subscribed on Schedulers.io().
 */
package network.http.request;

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
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The request's parameters and tag. */
    public final Params params = new Params();

    protected final String url;

    HttpRequest(String url) {
        this.url = url;
    }

    /** The OkHttp request for this method, url and parameters. */
    abstract Request.Builder build();

    /** Runs the request; disposing the stream cancels it. */
    private Response execute(ObservableEmitter<String> emitter) throws IOException {
        Call call = CLIENT.newCall(build().tag(Object.class, params.tag).build());
        emitter.setCancellable(call::cancel);
        return call.execute();
    }

    /** The response body as text; an HTTP error status is an error. */
    public final Observable<String> asString() {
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

    /**
     * Downloads the body into the target file and emits its path on the main thread. The percent
     * done goes to progress (if given) on the scheduler (or the download thread when null); 100
     * is always reported last.
     */
    public final Observable<String> download(DownloadTarget target, Scheduler scheduler, Consumer<DownloadProgress> progress) {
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

    private static void report(ObservableEmitter<String> emitter, Scheduler scheduler, Consumer<DownloadProgress> progress,
            int percent) {
        if (progress == null || emitter.isDisposed()) {
            return;
        }
        Runnable task = () -> {
            try {
                progress.accept(new DownloadProgress(percent));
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

    /** The parameters (addAll(map) adds them; null values are left out) and the tag (tag(tag)). */
    public static final class Params {

        final Map<String, Object> values = new LinkedHashMap<>();
        Object tag;

        public Params addAll(Map<String, ?> map) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Params tag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
