/*
 * Stand-in for the customer-service chat SDK's start helper (7moor, short name f.o.a.i_2; a chat
 * service, not served): made from the launching Activity; a is the "connecting" dialog shown
 * while f.o.a.b connects; f access id, g user name, h user id.
 */
package f.o.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

public class i_2 {

    public final ConnectingDialog a = new ConnectingDialog();
    public final Activity c;
    public final Context d;
    public String f;
    public String g;
    public String h;

    public i_2(Context context) {
        this.d = context;
        this.c = (Activity) context;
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
