/*
 * Walks the home tab's video entries on a full MainActivity. tap clicks an entry, and when a tool
 * id is given, that tool inside the tool dialog. pick then checks that the picker was started for
 * that tool, feeds it a one-video result and checks that VideoActivity follows with that path and
 * tool id. Both helpers read the same shadow's queue of started activities, so tap drains it
 * first. Tool 188 skips the picker, and the two home items open the picker for 106 and 109 without
 * the dialog.
 */
package com.lb.poster.ui.video;

import android.app.Activity;
import android.content.Intent;

import com.lb.poster.BackendTest;
import com.lb.poster.R;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.video.OnlineVideoWatermarkingActivity;
import com.lb.poster.ui.activity.video.VideoActivity;
import com.lb.poster.ui.fragment.appHome.HomeFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import common.ui.view.click.ClickGuard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's video entries open the gallery picker; the picked video opens VideoActivity. */
public class VideoToolTest extends BackendTest {

    /**
     * Set by the test before tap or pick is first called; both helpers read these.
     */
    private ShadowActivity main;
    private HomeFragment home;

    /** The gallery (the device's part) answers the picker with one video, as PictureSelector's result intent. */
    private Intent pick(int tool, String path) {
        ShadowActivity.IntentForResult picker = main.getNextStartedActivityForResult();
        assertEquals(PictureSelectorWeChatStyleActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker's request code carries the tool id, so a mismatch means the wrong entry
        // opened it.
        assertEquals(tool, picker.requestCode);
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // putIntentResult builds the extras the picker would return. Receiving them runs
        // MainActivity's result handling, which must start VideoActivity for a result.
        main.receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(result));
        Intent next = main.getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getBundleExtra("bundle").getString("bundle_video_path"));
        assertEquals(tool, next.getBundleExtra("bundle").getInt("bundle_video_id"));
        return next;
    }

    private void tap(int viewId, int toolId) throws InterruptedException {
        while (main.getNextStartedActivityForResult() != null) ; // each start is queued here too
        // Zeroing the guard lets this click count even right after the previous tap.
        ClickGuard.lastClickTime = 0;
        Thread.sleep(850); // the picker ignores a second open within 800 ms
        home.getView().findViewById(viewId).performClick();
        idleFor(100);
        // A nonzero toolId means the entry opens the tool dialog, whose tool button is then
        // clicked. 0 means the entry goes straight to the picker.
        if (toolId != 0) {
            assertTrue(home.videoToolDialog.isAdded());
            home.videoToolDialog.getView().findViewById(toolId).performClick();
            idleFor(100);
        }
    }

    @Test
    public void videoEntriesPickAndOpenVideoActivity() throws Exception {
        String video = VideoActivityTest.makeVideo().getPath();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        main = shadowOf(activity);
        home = activity.homeFragment;

        tap(R.id.videoToolLayout, R.id.video_tool_110);
        pick(110, video);

        tap(R.id.videoToolLayout, R.id.video_tool_188);
        // Tool 188 opens the link screen directly, with no picker in between.
        assertEquals(OnlineVideoWatermarkingActivity.class.getName(), main.getNextStartedActivityForResult().intent.getComponent().getClassName());

        tap(R.id.homeToolItem3Layout, 0);
        // The home items bypass the dialog, yet still pass their own tool ids to the picker.
        pick(106, video);
        tap(R.id.homeToolItem5Layout, 0);
        pick(109, video);
    }
}
