/*
 * Stand-in for the WeChat app behind the served WeChat SDK's IWXAPI (the sign-in service, which
 * can't be had here). It reports itself installed and answers a SendAuth.Req the way the WeChat
 * app does: it starts the app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp (errCode
 * ERR_OK, code "code-<n>", the request's state) in the Intent extras; handleIntent reads it back
 * and hands it to the IWXAPIEventHandler.
 */
package wechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.concurrent.atomic.AtomicInteger;

public final class FakeWeChatApp implements IWXAPI {

    /** The Intent extra that marks an answer from this stand-in and carries its type. */
    private static final String EXTRA_TYPE = "wechat.FakeWeChatApp.type";
    private static final AtomicInteger CODES = new AtomicInteger();

    private final Context context;
    private String appId;

    public FakeWeChatApp(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return registerApp(appId);
    }

    @Override
    public void unregisterApp() {
        appId = null;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Always true in this stub, whereas the real SDK reports whether the WeChat app is
        // actually installed.
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        // Always 0 here, unlike the real SDK, which returns the API level the installed WeChat
        // supports.
        return 0;
    }

    @Override
    public boolean openWXApp() {
        // Always false in this stub, whereas the real SDK launches the WeChat app.
        return false;
    }

    /** Answers a sign-in request with a granted sign-in and a fresh code. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req) || !req.checkArgs()) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-" + CODES.incrementAndGet();
        resp.state = ((SendAuth.Req) req).state;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .putExtras(extras)
                .putExtra(EXTRA_TYPE, resp.getType())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entry activity is started at once with a granted answer and no user consent step.
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return false;
    }

    /** Reads an answer this stand-in sent back into a SendAuth.Resp for the handler. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getExtras() == null
                || intent.getIntExtra(EXTRA_TYPE, -1) != new SendAuth.Resp().getType()) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(intent.getExtras()));
        return true;
    }

    @Override
    public void detach() {
    }

    @Override
    public void setLogImpl(ILog log) {
    }
}
