/*
 * Stand-in for the customer-service chat SDK's connect thread (7moor; a chat service, not
 * served): there is no chat server here, so it checks what a connection needs (a network and an
 * access id), closes the "connecting" dialog and opens ChatActivity for the user, or shows why it
 * could not.
 */
package com.moor.imkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.moor.imkf.utils.LogUtils;
import com.moor.imkf.utils.MoorUtils;

public class ChatConnectThread extends Thread {

    private final ChatHelper helper;

    public ChatConnectThread(ChatHelper helper) {
        super("moor-connect");
        this.helper = helper;
    }

    @Override
    public void run() {
        LogUtils.d("moor", "connecting user " + helper.userId + " to " + helper.accessId);
        String problem = !MoorUtils.isNetWorkConnected(helper.context) ? "网络不可用"
                : TextUtils.isEmpty(helper.accessId) ? "客服接入号为空" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            helper.connectingDialog.dismissAllowingStateLoss();
            if (problem != null) {
                Toast.makeText(helper.context, problem, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(helper.context, ChatActivity.class)
                    .putExtra(ChatActivity.EXTRA_ACCESS_ID, helper.accessId)
                    .putExtra(ChatActivity.EXTRA_USER_NAME, helper.userName)
                    .putExtra(ChatActivity.EXTRA_USER_ID, helper.userId);
            if (!(helper.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            helper.context.startActivity(intent);
        });
    }
}
