/*
 * One static clock is shared by every caller, so a tap anywhere blocks taps everywhere for the
 * interval.
 */
package common.ui.view.click;

/**
 * The app's one guard against repeated taps: a tap within INTERVAL ms of the previous one is
 * refused. Every tap, refused or not, restarts the window.
 */
public class ClickGuard {

    public static final long INTERVAL = 1500L;

    public static long lastClickTime;

    public static synchronized boolean allow() {
        long now = System.currentTimeMillis();
        // Because lastClickTime is written even on refusal, taps 1000 ms and 2000 ms after an
        // allowed one are both refused.
        boolean allowed = now - lastClickTime >= INTERVAL;
        lastClickTime = now;
        return allowed;
    }
}
