/*
 * Holds the OpenVipActivity as a PosterCustomerDialog.Host and adds nothing beyond the
 * constructor.
 */
package app.ui.openvip;

import com.lb.poster.dialog.PosterCustomerDialog;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;

public class OpenVipDialogListener implements PosterCustomerDialog.Host {

    public final OpenVipActivity activity;

    public OpenVipDialogListener(OpenVipActivity activity) {
        this.activity = activity;
    }

}
