/*
 * Drives the link-parsing screen end to end against the test server. An empty input is refused
 * with a toast. A link the server cannot resolve gives the failure toast and starts nothing. A
 * known link starts VideoActivity with the server's video URL and tool 188. Those extras are
 * replayed through VideoActivityTest.open, so the download and copy run on a real VideoActivity
 * rather than on the intent the shadow only recorded.
 */
package com.lb.poster.ui.video;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.ui.activity.video.OnlineVideoWatermarkingActivity;
import com.lb.poster.ui.activity.video.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A share link is parsed by the server to its video, which VideoActivity downloads to DCIM. */
public class OnlineVideoWatermarkingTest extends BackendTest {

    @Test
    public void linkParsedThenVideoDownloadedAndCopied() throws Exception {
        PicApplication.debugEnabled = false;
        // The user is put on the application before the activity is built, as a VIP made through
        // VideoActivityTest.login.
        PicApplication.instance.userInfo = VideoActivityTest.login("online", true);
        OnlineVideoWatermarkingActivity a = Robolectric.buildActivity(OnlineVideoWatermarkingActivity.class).setup().get();
        EditText input = a.findViewById(R.id.video_watermarking_url);
        a.findViewById(R.id.video_watermarking_button).performClick();
        // The input is still empty here, so the first click only gives the prompt toast.
        assertEquals("请输入正确的链接后尝试", ShadowToast.getTextOfLatestToast());

        input.setText("看看 https://v.share.example/s/NoSuch 复制打开");
        a.findViewById(R.id.video_watermarking_button).performClick();
        // The server's answer comes back asynchronously, so the test waits for the failure toast
        // and then checks that no activity was started.
        waitFor(() -> "转换失败，请检查链接后与客服反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        input.setText("看看 https://v.share.example/s/AbC123 复制打开");
        a.findViewById(R.id.video_watermarking_button).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getBundleExtra("bundle").getString("bundle_video_path");
        assertEquals(server.baseUrl() + "/video/sample.mp4", url);
        // With tool 188, processing only saves the downloaded bytes, as the comparison below
        // checks.
        assertEquals(188, next.getBundleExtra("bundle").getInt("bundle_video_id"));

        VideoActivity v = VideoActivityTest.open(url, 188);
        VideoActivityTest.click(v, R.id.video_process_button);
        waitFor(() -> VideoActivityTest.finished(v));
        // The file the test server serves, read relative to the working directory, must match the
        // saved output byte for byte.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/sample.mp4"));
        assertArrayEquals(served, Files.readAllBytes(new File(v.outputPath).toPath()));
        assertEquals("DCIM", new File(v.outputPath).getParentFile().getName());

        VideoActivityTest.click(v, R.id.btn_copy);
        ClipboardManager cm = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the video's URL on the clipboard, not the local output path.
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
