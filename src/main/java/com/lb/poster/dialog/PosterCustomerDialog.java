/*
 * Shows a non-cancelable customer-service dialog whose QR image, countdown, WeChat id and content
 * text come from a POST request made when the view is created. The response string is parsed into
 * a DialogKfBean, and the views are filled only if parsing gives a non-null bean; request errors
 * are dropped. The back key is swallowed, so the close button is the only way out. Closing
 * finishes the host's activity as well as dismissing the dialog, so host must be set to an
 * OpenVipDialogListener before the user presses it.
 */
package com.lb.poster.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.lb.poster.R;
import com.lb.poster.bean.artificial.DialogKfBean;

import app.util.Analytics;
import app.ui.openvip.OpenVipDialogListener;

import java.util.Objects;

import network.http.request.HttpClient;

public class PosterCustomerDialog extends DialogFragment {

    public TextView countdownView;
    public TextView wechatView;

    public ImageView qrCodeView;
    public ImageView closeButton;

    /**
     * Typed as the empty Host interface but cast to OpenVipDialogListener on close, so any value
     * assigned here must be that class.
     */
    public Host host;

    public TextView contentView;

    /**
     * Stays null until the request succeeds and its response parses.
     */
    public DialogKfBean kfBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Consuming the back key keeps the dialog open; together with
                // setCancelable(false), only the close button ends it.
                return true;
            }
            // Adopt default behavior for all other events,including the RETURN, SPACE etc.
            return false;
        });
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 用这个可以输入解析出来的跟xml中相同的格式
        View rootView = inflater.inflate(R.layout.dialog_poster_kf, container);
        // 添加对应的视图资源获取也是一致的写法
        countdownView = rootView.findViewById(R.id.countdown);
        wechatView = rootView.findViewById(R.id.wechat);
        contentView = rootView.findViewById(R.id.content);

        qrCodeView = rootView.findViewById(R.id.code);
        closeButton = rootView.findViewById(R.id.close_button);

        // Sent on each onCreateView, so recreating the view requests the data again.
        HttpClient.post(Analytics.baseUrl + "/open/Poster_customer1.4.5")
                .asString()
                .to(Analytics.bindLifecycle(this))
                .subscribe(s -> {
                    kfBean = Analytics.fromJson(s, DialogKfBean.class);
                    // 更新UI
                    if (kfBean != null) {
                        Glide.with(getContext()).load(kfBean.getKfcodeimg()).into(qrCodeView);
                        // The countdown is wrapped in a font tag so Html.fromHtml colours just the
                        // number between the fixed prefix and suffix.
                        String textStr = "剩余 <font color='#FEA64C'>"+kfBean.getCountdown()+"</font> 天";
                        countdownView.setText(Html.fromHtml(textStr));
                        // Puts a fixed label in front of the WeChat id from the response.
                        wechatView.setText(new StringBuilder("客服微信：").append(kfBean.getKfwx()).toString());
                        contentView.setText(kfBean.getContent());
                    }
                }, throwable -> {});

        // Finishing the host's activity before dismiss closes the whole screen, not only the
        // dialog.
        closeButton.setOnClickListener(view -> {
            ((OpenVipDialogListener) host).activity.finish();
            dismiss();
        });
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE, R.style.DialogApp);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = Objects.requireNonNull(getActivity()).getWindowManager().getCurrentWindowMetrics();
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                int dialogWidth = windowMetrics.getBounds().width() - insets.left - insets.right;
                int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width is 85% of the usable width, e.g. 1080 px with no side insets gives 918 px;
                // height wraps the content.
                Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dialogWidth * 0.85), dialogHeight);
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
                Objects.requireNonNull(dialog.getWindow()).setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }
    }

    /**
     * A type with no methods; it only gives the host field a declared type.
     */
    public interface Host {
    }
}
