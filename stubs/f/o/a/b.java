/*
 * Stand-in for the customer-service chat SDK's connect thread (7moor, short name f.o.a.b; a chat
 * service, not served): there is no chat server here, so it checks what a connection needs (a
 * network and an access id), closes the "connecting" dialog and opens com.moor.imkf.ChatActivity
 * for the user, or shows why it could not.
 */
package f.o.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.moor.imkf.ChatActivity;
import com.moor.imkf.utils.LogUtils;
import com.moor.imkf.utils.MoorUtils;

public class b extends Thread {

    private final i_2 helper;

    public b(i_2 helper) {
        super("moor-connect");
        this.helper = helper;
    }

    @Override
    public void run() {
        LogUtils.d("moor", "connecting user " + helper.h + " to " + helper.f);
        String problem = !MoorUtils.isNetWorkConnected(helper.d) ? "网络不可用"
                : TextUtils.isEmpty(helper.f) ? "客服接入号为空" : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            helper.a.dismissAllowingStateLoss();
            if (problem != null) {
                Toast.makeText(helper.d, problem, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(helper.d, ChatActivity.class)
                    .putExtra(ChatActivity.EXTRA_ACCESS_ID, helper.f)
                    .putExtra(ChatActivity.EXTRA_USER_NAME, helper.g)
                    .putExtra(ChatActivity.EXTRA_USER_ID, helper.h);
            if (!(helper.d instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            helper.d.startActivity(intent);
        });
    }
}
