/*
 * Stand-in for RxFFmpeg's runner (io.microshow.rxffmpeg, native, not served): a command runs in
 * Debian's ffmpeg program (/usr/bin/ffmpeg, else "ffmpeg" on the PATH) through ProcessBuilder.
 * Progress is the "time=" ffmpeg prints on stderr against the first input's "Duration:"; exit()
 * destroys the running process, which then reports a cancel.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxFFmpegInvoke {

    /** What a run reports: its progress and how it ended. */
    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    /** One report of a run, as RxFFmpegSubscriber receives it. */
    public static final class Progress {
        public static final int FINISH = 0;
        public static final int PROGRESS = 1;
        public static final int CANCEL = 2;
        public static final int ERROR = 3;

        public final int state;
        public final int progress;
        public final long progressTime;
        public final String message;

        Progress(int state, int progress, long progressTime, String message) {
            this.state = state;
            this.progress = progress;
            this.progressTime = progressTime;
            this.message = message;
        }
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile IFFmpegListener listener;
    private Process process;
    private boolean cancelled;

    private RxFFmpegInvoke() {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setFFmpegListener(IFFmpegListener listener) {
        this.listener = listener;
    }

    /** Runs the command on an io thread; the reports arrive on the main thread. */
    public Flowable<Progress> runCommandRxJava(String[] command) {
        return Flowable.<Progress>create(emitter -> {
            setFFmpegListener(new EmitterListener(emitter));
            run(command);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stops the running command, if any. */
    public void exit() {
        synchronized (this) {
            if (process != null) {
                cancelled = true;
                process.destroy();
            }
        }
    }

    private void run(String[] command) {
        List<String> args = new ArrayList<>(Arrays.asList(command));
        // RxFFmpeg runs commands in its bundled native library, so it needs no program on the
        // device; here, without an executable /usr/bin/ffmpeg, a bare "ffmpeg" must be found on
        // the PATH, and if the start fails the IOException's message goes to onError.
        if (!args.isEmpty() && args.get(0).equals("ffmpeg") && new File("/usr/bin/ffmpeg").canExecute()) {
            args.set(0, "/usr/bin/ffmpeg");
        }
        Process p;
        synchronized (this) {
            cancelled = false;
            try {
                p = new ProcessBuilder(args)
                        .redirectOutput(ProcessBuilder.Redirect.to(new File("/dev/null")))
                        .start();
            } catch (IOException e) {
                IFFmpegListener l = listener;
                if (l != null) l.onError(e.getMessage());
                return;
            }
            process = p;
        }
        String lastLine;
        int exitCode;
        try {
            p.getOutputStream().close();
            lastLine = readProgress(p.getErrorStream());
            exitCode = p.waitFor();
        } catch (IOException | InterruptedException e) {
            p.destroy();
            exitCode = -1;
            lastLine = e.getMessage();
        }
        boolean wasCancelled;
        synchronized (this) {
            process = null;
            wasCancelled = cancelled;
        }
        IFFmpegListener l = listener;
        if (l == null) {
            return;
        }
        if (wasCancelled) {
            l.onCancel();
        } else if (exitCode == 0) {
            l.onFinish();
        } else {
            l.onError(lastLine != null ? lastLine : "ffmpeg exited with " + exitCode);
        }
    }

    /**
     * Reads ffmpeg's stderr line by line (lines end in \n or \r), reports the progress and
     * returns the last line (the error, when ffmpeg fails).
     */
    private String readProgress(InputStream stderr) throws IOException {
        Reader reader = new InputStreamReader(stderr, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        String last = null;
        long durationUs = -1;
        int c;
        while ((c = reader.read()) != -1) {
            if (c != '\n' && c != '\r') {
                line.append((char) c);
                continue;
            }
            if (line.length() == 0) {
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            last = text;
            Matcher duration = DURATION.matcher(text);
            if (durationUs < 0 && duration.find()) {
                durationUs = toMicros(duration);
            }
            Matcher time = TIME.matcher(text);
            if (time.find()) {
                long timeUs = toMicros(time);
                int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0;
                IFFmpegListener l = listener;
                if (l != null) l.onProgress(percent, timeUs);
            }
        }
        return last;
    }

    private static long toMicros(Matcher m) {
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1_000_000);
    }

    /** Hands a run's reports to the Flowable of runCommandRxJava. */
    private static final class EmitterListener implements IFFmpegListener {
        private final FlowableEmitter<Progress> emitter;

        EmitterListener(FlowableEmitter<Progress> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onFinish() {
            emitter.onNext(new Progress(Progress.FINISH, 100, 0, null));
        }

        @Override
        public void onProgress(int progress, long progressTime) {
            emitter.onNext(new Progress(Progress.PROGRESS, progress, progressTime, null));
        }

        @Override
        public void onCancel() {
            emitter.onNext(new Progress(Progress.CANCEL, 0, 0, null));
        }

        @Override
        public void onError(String message) {
            emitter.onNext(new Progress(Progress.ERROR, 0, 0, message));
        }
    }
}
