/*
 * Stand-in for RxFFmpeg's command builder (io.microshow.rxffmpeg, native, not served): the
 * arguments of one ffmpeg run, starting with "ffmpeg -y" (overwrite the output).
 */
package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * RxFFmpeg's RxFFmpegCommandList extends ArrayList<String>; here only append and build exist.
 */
public class RxFFmpegCommandList {

    private final List<String> args = new ArrayList<>();

    public RxFFmpegCommandList() {
        args.add("ffmpeg");
        args.add("-y");
    }

    public RxFFmpegCommandList append(String arg) {
        args.add(arg);
        return this;
    }

    public String[] build() {
        return args.toArray(new String[0]);
    }
}
