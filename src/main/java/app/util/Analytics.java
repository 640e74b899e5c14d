/*
 * Static helpers shared across screens, with one piece of mutable state, initialized, which holds
 * back every analytics event until init runs. All events funnel through trackEvent(Object, String,
 * String), which picks a context and calls MobclickAgent; the numeric and purchase variants only
 * build its arguments. Preference helpers read one private SharedPreferences file and choose the
 * typed getter from the default value's class.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lb.poster.application.PicApplication;
import com.rxjava.rxlife.LifecycleScope;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.rx.LifecycleConverter;
import app.rx.LifecycleConverterImpl;

/**
 * The app's shared static helpers, of which analytics events are only one: the backend base URL,
 * JSON, lifecycle binding of requests, analytics events and purchase reports, clearing Glide's
 * memory cache, request signing, the WeChat check, the soft keyboard, dp sizes and the "PIC_DATA"
 * preferences.
 */
public class Analytics {

    /**
     * Base URL of every backend call. Read once from the system property poster.baseUrl, so a run
     * or test can point it at a local server.
     */
    public static String baseUrl = System.getProperty("poster.baseUrl", "https://poster.example");

    /**
     * Set by init. Until then analytics events are dropped, so nothing is reported before the
     * user has agreed to the protocol.
     */
    public static boolean initialized = false;

    /**
     * One shared Gson instance serves both fromJson and toJson.
     */
    public static final Gson GSON = new Gson();

    public static void init() {
        // Nothing resets the flag, so once set, events are reported for the rest of the process.
        initialized = true;
    }

    // ---- JSON ----

    public static <T> T fromJson(String json, Class<T> type) {
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    // ---- lifecycle binding ----

    /**
     * Disposes the stream when owner is destroyed and delivers its results on the main thread.
     */
    public static <T> LifecycleConverter<T> bindLifecycle(LifecycleOwner owner) {
        return new LifecycleConverterImpl<>(LifecycleScope.from(owner), true);
    }

    // ---- analytics ----

    /**
     * Reports one event. owner is a Context or a LifecycleOwner; label may be null.
     */
    public static void trackEvent(Object owner, String eventId, String label) {
        if (!initialized) {
            return;
        }
        // Any other owner, including a LifecycleOwner that isn't a Context, falls back to
        // PicApplication.instance.
        Context context = owner instanceof Context ? (Context) owner : PicApplication.instance;
        if (label == null) {
            // A null label uses the two-argument onEvent, so no label is attached at all.
            MobclickAgent.onEvent(context, eventId);
        } else {
            MobclickAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * Reports an event with a numeric id and no label, e.g. where the editor was opened from (1001
     * lists, 1002 history, 1003 favourites), 1000 for a tool screen of the home tab, 1004 for its
     * "more" entry.
     */
    public static void trackEvent(Object owner, int eventId) {
        // For example, 1001 is reported as event id "1001" with no label.
        trackEvent(owner, String.valueOf(eventId), null);
    }

    /** A purchase report, sent before paying (success false) and once paid (success true). */
    public static void reportPay(Object owner, String contentType, String contentName, String orderId,
                                 boolean success, String channel, float amount, String currency) {
        // The label joins the fields with |, e.g. "type|name|order1|channel|9.9|CNY", with the
        // float amount printed as Float.toString does.
        trackEvent(owner, success ? "purchase_success" : "purchase", contentType + "|" + contentName
                + "|" + orderId + "|" + channel + "|" + amount + "|" + currency);
    }

    /**
     * Drops Glide's in-memory images (called when a list is pulled to refresh), so the reloaded
     * list fetches them again.
     */
    public static void clearImageCache(Context context) {
        // Glide asserts the main thread here, so this must be called from it.
        Glide.get(context).clearMemory();
    }

    // ---- backend request signing ----

    /** value + "." + the MD5 of value in hex, so the server can check the value it counts. */
    public static String signParam(String value) {
        try {
            // The UTF-8 bytes are hashed; BigInteger with signum 1 reads the digest as unsigned
            // and %032x keeps leading zeros, so the suffix is always 32 hex digits after the dot.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            return value + "." + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these exceptions are not
            // expected.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String value) {
        try {
            // Form encoding: a space becomes + rather than %20, so "a b&c" gives "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in ----

    public static boolean isWeChatInstalled(Context context) {
        // False while PicApplication.wxApi has not been set, so callers need no null check.
        return PicApplication.wxApi != null && PicApplication.wxApi.isWXAppInstalled();
    }

    // ---- keyboard ----

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput only acts for the view that has input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline, for instance with a hardware
            // keyboard attached.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- sizes ----

    public static int dpToPx(float dp) {
        // Uses the system density rather than a Context's and adds 0.5 before truncating, so 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // ---- preferences ("PIC_DATA") ----

    /**
     * Reads key with the type of defaultValue (String, Integer, Boolean, Float or Long).
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        // Every call opens the same private "PIC_DATA" file by name.
        SharedPreferences prefs = context.getSharedPreferences("PIC_DATA", Context.MODE_PRIVATE);
        // The default's class picks the getter, e.g. a default of 0 returns an Integer; a stored
        // value of another type makes that getter throw ClassCastException.
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        // Strings and any other default type end up here, the latter passed as their toString, and
        // a null default returns null when the key is missing.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
