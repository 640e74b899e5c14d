/*
 * Runs at process start. It wires logging and RxJava's global error handler, opens the database
 * session and loads the favourites, and posts the image preload to the main thread. It starts the
 * sign-in and analytics SDKs only once the protocol preference is stored. Static fields hand the
 * instance, the session, the sign-in API and the page-path buffers to the rest of the app.
 */
package com.lb.poster.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lb.poster.bean.db.StarBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import app.dao.session.DaoMaster;
import app.dao.session.DaoSession;
import app.init.SilentLogger;
import app.init.GlidePreloadTask;
import app.log.AppLog;
import app.util.Analytics;

/**
 * The application: opens the database, holds the signed-in user, the favourite templates and the
 * page labels the analytics events carry, and starts the sign-in and analytics SDKs once the user
 * has agreed to the protocol.
 */
public class PicApplication extends Application {

    /** WeChat app id the sign-in is registered under. */
    public static final String WX_APP_ID = "wx_poster_app";

    /**
     * Changing this name opens a different database file, leaving the old data behind.
     */
    public static final String DB_NAME = "pic_poster.db";

    /**
     * Set first thing in onCreate; getScreenWidth dereferences it, so calling that before the
     * application is created throws NullPointerException.
     */
    public static PicApplication instance;

    /** Opened once in onCreate. */
    public static DaoSession dbSession;

    /**
     * Null until initSdks runs.
     */
    public static IWXAPI wxApi;

    /** True while the current user is a guest (the server's is_guest). */
    public static boolean debugEnabled;

    /** Label of the page path the user came by; analytics events carry it. */
    public static StringBuffer textBuffer = new StringBuffer();

    /** Label of the page that led to the membership screen. */
    public static StringBuffer logBuffer = new StringBuffer();

    /** Null while signed out. */
    public UserInfoBean userInfo;

    /** The favourite templates, loaded from the database at launch. */
    public List<StarBean> stars = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Log output goes through a SilentLogger wrapping Log.println, and a null tag is replaced
        // by a fixed default.
        AppLog.logger.loggers.add(new SilentLogger(this,
                (level, tag, message) -> Log.println(level, tag == null ? "PicPoster" : tag, message)));
        // A call that subscribes with no error consumer (MainActivity's visit count) lands here.
        RxJavaPlugins.setErrorHandler(e -> AppLog.debug("RxJava: %s", e));
        // dbSession is opened here on the main thread during launch, before any later code can
        // read it.
        dbSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDatabase()).newSession();
        // A failed load leaves stars as the empty list from the field initialiser, so launch
        // continues without favourites.
        try {
            // Copied into an ArrayList so later adds and removes work on a mutable list.
            stars = new ArrayList<>(dbSession.loadAll(StarBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted rather than run, so the preload starts after onCreate returns.
        new Handler(Looper.getMainLooper()).post(new GlidePreloadTask());
        // Before agreement LaunchActivity calls initSdks when the user agrees.
        if ((Integer) Analytics.getPreference(this, "sure_user_protocol", 0) == 1) {
            // Only a stored value of 1 starts the SDKs here; any other value, including the
            // default 0, leaves them off until initSdks is called.
            initSdks();
        }
    }

    /** Starts the WeChat sign-in and the analytics. */
    public void initSdks() {
        wxApi = new wechat.FakeWeChatApp(this, WX_APP_ID);
        // Registration uses the same app id the client was built with.
        wxApi.registerApp(WX_APP_ID);
        Analytics.init();
    }

    public static int getScreenWidth() {
        // Pixel width from the current display metrics, which change with rotation.
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static void resetBuffer(StringBuffer buffer) {
        // Stores the caller's buffer itself, not a copy, so the caller and getTextBuffer share one
        // object afterwards.
        textBuffer = buffer;
    }

    public static StringBuffer getTextBuffer() {
        return textBuffer;
    }
}
