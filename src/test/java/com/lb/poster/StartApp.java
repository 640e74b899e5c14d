/*
 * Runs the app screen by screen with no user. start follows the chain of explicit intents each
 * screen starts, for up to five screens, and show dumps each one as text and as a picture. run
 * mixes looper time with real sleeps, because server replies come back on other threads.
 */
package com.lb.poster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.poster.application.PicApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test; surefire's default includes leave it out):
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the backend stand-in on a loopback port, points the base-URL setting (poster.baseUrl) at
 * it, and plays the host: it launches the manifest's launcher activity, starts each activity the
 * app asks for, and prints and draws (target/screen-N-Name.png) every screen. As the user it only
 * presses the protocol dialog's agree button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.start(0);
        System.setProperty("poster.baseUrl", server.baseUrl());
        System.out.println("backend stand-in: " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // @BeforeClass has already set the property, so the printed base URL shows what the app
        // took from it.
        PicApplication application = PicApplication.instance;
        System.out.println("app base URL: " + app.util.Analytics.baseUrl);
        // A package with no launcher activity gives null here, and then no screen is shown.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        int screen = 0;
        // The cap of five stops screens that keep starting one another from looping forever.
        while (intent != null && screen < 5) {
            // The class is loaded by name from the intent's component. That is why the inner loop
            // drops intents without one.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // it is laid out before show draws it.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            Activity activity = c.get();
            // Three seconds lets delayed hops and the first server replies finish before the
            // screen is captured.
            run(3000);
            show(++screen, activity);
            // getShownDialogs also lists dialogs from earlier screens, so only those still showing
            // are searched for the agree button.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View agree = d.isShowing() ? d.findViewById(R.id.user_protocol_agree) : null;
                if (agree != null) {
                    System.out.println("  (user presses \"" + ((TextView) agree).getText() + "\")");
                    agree.performClick();
                }
            }
            intent = null;
            // Waits up to 50 rounds of 100 ms, about five seconds, for the next started activity.
            // getNextStartedActivity also removes the intent it returns.
            for (int i = 0; i < 50 && intent == null; i++) {
                run(100);
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent without a component is meant for the system, so it is logged, skipped,
                // and the wait goes on.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("  (the app asks the system: " + intent.getAction() + ")");
                    intent = null;
                }
            }
            // Only a screen that finished itself is torn down. Others stay alive behind the next
            // screen.
            if (activity.isFinishing()) c.pause().stop().destroy();
        }
    }

    /** Lets the app's own delayed work and the backend's answers run for about ms. */
    static void run(long ms) throws InterruptedException {
        // Each step moves the main looper clock 50 ms but sleeps only 25 ms, so the looper clock
        // runs about twice as fast as real time. The final idle runs whatever is due now.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void show(int n, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<View> roots = new ArrayList<>(List.of(decor));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) roots.add(d.getWindow().getDecorView());
        }
        TextView title = activity.findViewById(R.id.tv_app_title);
        System.out.println("\n== screen " + n + ": " + activity.getClass().getName());
        System.out.println("title: " + (title != null && title.isShown() ? title.getText() : activity.getTitle()));
        for (View root : roots) {
            if (root != decor) System.out.println("dialog:");
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            for (String t : texts) System.out.println("  " + t);
        }
        // The minimum of 1 keeps createBitmap from getting a zero size when the decor view has no
        // size yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs are drawn after the decor, each over a half-black dim and centred. For example,
        // a 300 px wide dialog on a 1080 px wide decor is shifted 390 px right.
        for (View root : roots.subList(1, roots.size())) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String file = "target/screen-" + n + "-" + activity.getClass().getSimpleName() + ".png";
        Files.createDirectories(Paths.get("target"));
        Files.write(Paths.get(file), png.toByteArray());
        System.out.println("picture: " + file);
    }

    /**
     * Depth-first walk in child order. A view that is not shown cuts off its whole subtree, and
     * line breaks become " / " so each text stays on one printed line.
     */
    static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString().replace("\n", " / "));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
