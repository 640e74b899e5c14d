/*
 * Stand-in for RxFFmpeg's player sizing helper (io.microshow.rxffmpeg.player, not served): only
 * the fit mode the app passes.
 */
package io.microshow.rxffmpeg.player;

public final class MeasureHelper {

    private MeasureHelper() {
    }

    /** How the picture fits the view; FM_DEFAULT keeps its aspect ratio inside the view. */
    public enum FitModel {
        /**
         * RxFFmpeg's FitModel also offers wrap-content and full-screen fits; only FM_DEFAULT
         * exists here.
         */
        FM_DEFAULT
    }
}
