/*
 * Stand-in for RxFFmpeg's subscriber (io.microshow.rxffmpeg, native, not served): receives the
 * reports of RxFFmpegInvoke.runCommandRxJava as onProgress, onFinish, onCancel and onError.
 */
package io.microshow.rxffmpeg;

import io.reactivex.rxjava3.subscribers.ResourceSubscriber;

public abstract class RxFFmpegSubscriber extends ResourceSubscriber<RxFFmpegInvoke.Progress>
        implements RxFFmpegInvoke.IFFmpegListener {

    @Override
    public void onNext(RxFFmpegInvoke.Progress progress) {
        switch (progress.state) {
            case RxFFmpegInvoke.Progress.FINISH:
                onFinish();
                break;
            case RxFFmpegInvoke.Progress.PROGRESS:
                onProgress(progress.progress, progress.progressTime);
                break;
            case RxFFmpegInvoke.Progress.CANCEL:
                onCancel();
                break;
            default:
                onError(progress.message);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
