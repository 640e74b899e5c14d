/*
 * Checks VideoActivity's processing tools on real media. makeVideo builds a one-second clip with
 * the system ffmpeg. open starts the activity with the same bundle the pickers send. click presses
 * a button past the click guard, and finished reads the progress dialog's status. Outputs are
 * judged by ffprobe's stream summary and by the gallery insert the activity records. The other
 * tests cover the VIP gate, the 10 MiB limit on reverse, an ffmpeg failure and cancelling a
 * running ffmpeg. The static helpers are shared with the other video tests.
 */
package com.lb.poster.ui.video;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each tool of VideoActivity runs ffmpeg on a small video and saves the result; the VIP gate and the 10 MiB rule. */
public class VideoActivityTest extends BackendTest {

    @Before
    public void vipUser() throws Exception {
        PicApplication.debugEnabled = false;
        // Every test starts with a VIP user, so each tool is allowed unless a test replaces the
        // user.
        PicApplication.instance.userInfo = login("video", true);
    }

    /** A user from the server's login route; a VIP one only through the server's setVip. */
    static UserInfoBean login(String code, boolean vip) throws Exception {
        UserInfoBean user = serverUser(code);
        if (vip) {
            // The bean fetched before setVip does not change, so the user is fetched again to
            // carry the new state.
            server.setVip(user.id, 16);
            user = serverUser(code);
        }
        return user;
    }

    /** A 1 s 64x48 video with sound, made by Debian's ffmpeg. */
    static File makeVideo() throws Exception {
        // Each call gets a fresh temp directory, so one video never overwrites another an earlier
        // activity still reads.
        File out = Files.createTempDirectory("vid").resolve("in.mp4").toFile();
        // -shortest ends at the shorter input, both 1 s here. testsrc at 10 fps gives 10 frames of
        // 64x48, plus an AAC sine tone.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=1", "-f", "lavfi",
                "-i", "sine=duration=1", "-shortest", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", out.getPath());
        return out;
    }

    /** What ffprobe says of a video: "video|64|48 audio 1.000000". */
    static String probe(String path) throws Exception {
        // compact with p=0 and nk=1 prints bare values joined by "|": "video|64|48", "audio" (no
        // size) and the duration, each on its own line. The newlines become spaces.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "compact=p=0:nk=1", path).trim().replace('\n', ' ');
    }

    private static String run(String... command) throws Exception {
        // stderr is merged, and the output is read fully before waitFor, so a full pipe can't
        // stall the child. On a nonzero exit the assert shows the command's own message.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /**
     * Builds the intent the pickers send, a bundle under "bundle" holding the path and the tool
     * id. idleFor lets posted setup work run before the test touches the screen.
     */
    static VideoActivity open(String path, int tool) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_video_path", path);
        bundle.putInt("bundle_video_id", tool);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("bundle", bundle);
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        idleFor(100);
        return a;
    }

    static void click(VideoActivity a, int id) {
        // Zeroing the guard's last time lets every click count, even when clicks come in quick
        // succession.
        ClickGuard.lastClickTime = 0;
        a.findViewById(id).performClick();
    }

    static boolean finished(VideoActivity a) {
        // progressDialog stays null until processing starts, so this is false until then.
        // contentEquals compares against the TextView's CharSequence.
        return a.progressDialog != null && "生成成功".contentEquals(a.progressDialog.statusView.getText());
    }

    @Test
    public void eachToolWritesItsResult() throws Exception {
        String in = makeVideo().getPath();
        // The source must match what makeVideo promises, or the expectations below would prove
        // nothing.
        assertEquals("video|64|48 audio 1.000000", probe(in));
        // The device's part: the retriever reads the picked video's size.
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        // Each pair is a tool id and the start of its output's probe. 103 crops to the 1:1 ratio
        // chosen below (47x47). 110 gives 48x64. 105 has no audio stream, so the duration follows
        // the video at once. 111 lasts 0.7 s. Prefixes allow for small duration differences.
        String[][] expected = {{"103", "video|47|47 audio"}, {"105", "video|64|48 1.0"}, {"106", "video|64|48 audio"},
                {"109", "video|64|48 audio"}, {"110", "video|48|64 audio"}, {"111", "video|64|48 audio 0.7"}};
        for (String[] e : expected) {
            VideoActivity a = open(in, Integer.parseInt(e[0]));
            if (e[0].equals("103")) {
                // Storage permission is asked; granted, the screen stays without the permission dialog.
                ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
                assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // The results array is all zeros, which is PERMISSION_GRANTED, matching the grant
                // just made on the shadow.
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                idleFor(100);
                assertNull(a.permissionsDialog);
                a.frameOverlayView.requestLayout(); // on a device the playing VideoView lays out again
                idleFor(100);
                ((RadioButton) a.findViewById(R.id.ratio_radio_button_1_1)).setChecked(true);
            }
            click(a, R.id.video_process_button);
            // The dialog must already show right after the click, before ffmpeg finishes.
            assertTrue(a.progressDialog.isShowing());
            waitFor(() -> finished(a));
            File out = new File(a.outputPath);
            assertTrue(out.getName().matches("\\d+_post\\.mp4"));
            assertEquals("DCIM", out.getParentFile().getName());
            assertTrue(e[0] + ": " + probe(a.outputPath), probe(a.outputPath).startsWith(e[1]));
            List<ShadowContentResolver.InsertStatement> gallery = shadowOf(a.getContentResolver()).getInsertStatements();
            // The latest insert must name this output, so every tool registers its own file with
            // the gallery and never a stale one.
            assertEquals(out.getName(), gallery.get(gallery.size() - 1).getContentValues().getAsString(MediaStore.Video.Media.DISPLAY_NAME));
        }
        // A locale with a decimal comma still gets a working speed change.
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma. The finally puts the old default back so
        // later tests keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            VideoActivity a = open(in, 111);
            click(a, R.id.video_process_button);
            waitFor(() -> finished(a));
            assertTrue(probe(a.outputPath).startsWith("video|64|48 audio 0.7"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void onlyVipProcesses() throws Exception {
        PicApplication.instance.userInfo = login("plain", false);
        VideoActivity a = open(makeVideo().getPath(), 109);
        click(a, R.id.video_process_button);
        // A non-VIP user is sent to OpenVipActivity instead, and no progress dialog is ever made.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.progressDialog);
    }

    @Test
    public void reverseRefusesTenMiB() throws Exception {
        File big = Files.createTempFile("big", ".mp4").toFile();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes a file of exactly 10,485,760 bytes without writing data. The refusal
            // shows that the limit holds at 10 MiB itself, not only above it.
            f.setLength(10 * 1024 * 1024);
        }
        VideoActivity a = open(big.getPath(), 106);
        click(a, R.id.video_process_button);
        assertEquals("暂未开放超过10M大小的倒放功能,敬请期待", ShadowToast.getTextOfLatestToast());
        // The toast comes before any dialog, so reverse (106) never starts on such a file.
        assertNull(a.progressDialog);
    }

    @Test
    public void ffmpegErrorToastsAndCancelStops() throws Exception {
        File bad = Files.createTempFile("bad", ".mp4").toFile();
        // ffmpeg rejects plain text as input. Its error message reaches the toast, and no output
        // file is left behind.
        Files.writeString(bad.toPath(), "not a video");
        VideoActivity a = open(bad.getPath(), 110);
        click(a, R.id.video_process_button);
        waitFor(() -> !a.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Invalid data"));
        assertFalse(new File(a.outputPath).exists());

        // A named pipe keeps ffmpeg waiting for its input until the cancel stops it.
        File pipe = Files.createTempDirectory("pipe").resolve("in.mp4").toFile();
        // A FIFO needs a Unix host. ffmpeg's read on it blocks until a writer appears.
        run("mkfifo", pipe.getPath());
        // Reset so that the null check below only sees toasts raised after the cancel.
        ShadowToast.reset();
        VideoActivity b = open(pipe.getPath(), 110);
        click(b, R.id.video_process_button);
        // Waits until a child process whose command ends with ffmpeg exists, so the cancel hits a
        // running process.
        waitFor(() -> ProcessHandle.current().children().anyMatch(p -> p.info().command().orElse("").endsWith("ffmpeg")));
        b.progressDialog.cancelButton.performClick();
        // Opening and closing the pipe with write access gives any reader still blocked on it an
        // end of file, so a surviving ffmpeg can't hang the test.
        new RandomAccessFile(pipe, "rw").close();
        waitFor(() -> ProcessHandle.current().children().noneMatch(p -> p.info().command().orElse("").endsWith("ffmpeg")));
        idleFor(100);
        // A cancel must end ffmpeg without an error toast, close the dialog and leave no output.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(b.progressDialog.isShowing());
        assertFalse(new File(b.outputPath).exists());
    }
}
