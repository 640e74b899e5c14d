/*
 * Stand-in for the customer-service chat SDK's start helper (7moor; a chat service, not served):
 * made from the launching Activity; connectingDialog is shown while ChatConnectThread connects
 * with the access id, user name and user id.
 */
package com.moor.imkf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

public class ChatHelper {

    public final ConnectingDialog connectingDialog = new ConnectingDialog();
    public final Activity activity;
    public final Context context;
    public String accessId;
    public String userName;
    public String userId;

    public ChatHelper(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    /** The dialog shown while the chat connects. */
    public static class ConnectingDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage("正在连接客服...")
                    .create();
        }
    }
}
