/*
 * Receives the result WeChat delivers in the launching intent. onCreate passes it to
 * PicApplication.wxApi, which calls onReq or onResp back on this object. Only a successful
 * SendAuth response is forwarded, as a LoginEventBean on the default EventBus. Every response,
 * successful or not, closes the screen.
 */
package com.lb.poster.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.event.LoginEventBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the sign-in request LoginActivity sends: a granted sign-in hands its code to
 * LoginActivity through EventBus, then this screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PicApplication.wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests from WeChat are ignored, and unlike a response they do not close the screen.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new LoginEventBean("event_bus_str_app_login_login_finish_wx", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
