/*
 * Builds the "me" tab: five navigation rows and a membership card filled from the signed-in user's
 * data, with each tap routed to a page. initArguments fills userItems. initData then finds the
 * views, labels the rows from userItems by index, and calls updateUserInfo when
 * PicApplication.instance holds a user and PicApplication.debugEnabled is false. initListener
 * makes this fragment the click listener of the found views. onClick treats that same
 * user-and-debug check as "logged in" and sends other taps to LoginActivity, while the service row
 * opens serviceDialog instead of a page.
 */
package com.lb.poster.ui.fragment.appMe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.artificial.UserItemBean;
import com.lb.poster.bean.db.UserInfoBean;
import com.lb.poster.bean.dialog.DialogCommonDataBean;
import com.lb.poster.ui.BaseFragment;
import com.lb.poster.ui.activity.MainActivity;
import com.lb.poster.ui.activity.feedback.FeedbackActivity;
import com.lb.poster.ui.activity.history.HistoryActivity;
import com.lb.poster.ui.activity.login.LoginActivity;
import com.lb.poster.ui.activity.openVip.OpenVipActivity;
import com.lb.poster.ui.activity.setting.SettingActivity;
import com.lb.poster.ui.activity.starHome.StarHomeActivity;
import com.lb.poster.widget.JumpToNextPageItem;
import com.service.moor.launch.PermissionActivity;

import common.ui.view.click.ClickGuard;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.config.ChatOptions;
import app.chat.launch.ChatLauncher;
import app.util.Analytics;
import app.ui.picker.SelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    public JumpToNextPageItem historyItem, starHomeItem, serviceItem, feedbackItem, settingItem;
    /**
     * Icon and label pairs kept in a fixed order: history, star home, feedback, service, setting;
     * initData reads them by index 0 to 4.
     */
    public List<UserItemBean> userItems;
    public RelativeLayout vipCard;
    public CircleImageView avatarImage;
    public LinearLayout memberLayout;
    public TextView nicknameText, idText, subTitleText, titleText, vipHint;
    public SuperTextView vipStatusText;
    public ImageView vipBadge;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Reordering these adds changes which row gets which icon and label, since initData picks
        // them by position.
        userItems = new ArrayList<>();
        userItems.add(new UserItemBean(R.mipmap.ic_me_history, getString(R.string.fragment_me_item_history)));
        userItems.add(new UserItemBean(R.mipmap.ic_me_star_home, getString(R.string.fragment_me_item_star_home)));
        userItems.add(new UserItemBean(R.mipmap.ic_me_feedback, getString(R.string.fragment_me_item_feedback)));
        userItems.add(new UserItemBean(R.mipmap.ic_me_service, getString(R.string.fragment_me_item_service)));
        userItems.add(new UserItemBean(R.mipmap.ic_me_set, getString(R.string.fragment_me_item_set)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    /**
     * Created once in initListener, then given fresh items and a callback on every service-row
     * tap.
     */
    public SelectDialog serviceDialog;

    @Override
    public void initListener() {
        // The view fields must already be assigned by initData, or these calls hit null fields.
        historyItem.setOnClickListener(this);
        starHomeItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        vipCard.setOnClickListener(this);
        // Built here but only filled and shown inside onClick.
        serviceDialog = new SelectDialog(getContext(), R.style.CommonDialog);
    }

    @Override
    public void initData() {
        Analytics.trackEvent(getActivity(), "main_my", "我的");
        vipCard = findView(R.id.me_center_vipcard);
        avatarImage = findView(R.id.me_center_head);
        memberLayout = findView(R.id.me_center_member);
        nicknameText = findView(R.id.me_center_username);
        idText = findView(R.id.me_center_uid);
        subTitleText = findView(R.id.me_center_vip_sub_title);
        titleText = findView(R.id.me_center_vip_title);
        vipBadge = findView(R.id.me_center_vip_badge);
        vipStatusText = findView(R.id.me_center_member_status);
        historyItem = findView(R.id.me_center_item_history);
        starHomeItem = findView(R.id.me_center_item_star_home);
        serviceItem = findView(R.id.me_center_item_service);
        feedbackItem = findView(R.id.me_center_item_feedback);
        settingItem = findView(R.id.me_center_item_setting);
        vipHint = findView(R.id.me_center_vip_hint);
        // Index 2 goes to the feedback row and 3 to the service row, matching the order of the
        // adds in initArguments.
        historyItem.setItem(userItems.get(0).getUser_img(), userItems.get(0).getUser_name());
        starHomeItem.setItem(userItems.get(1).getUser_img(), userItems.get(1).getUser_name());
        feedbackItem.setItem(userItems.get(2).getUser_img(), userItems.get(2).getUser_name());
        serviceItem.setItem(userItems.get(3).getUser_img(), userItems.get(3).getUser_name());
        settingItem.setItem(userItems.get(4).getUser_img(), userItems.get(4).getUser_name());
        // Without a stored user, or with debugEnabled set, the card keeps whatever the layout
        // shows.
        if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
            updateUserInfo(PicApplication.instance.userInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that ClickGuard.allow() rejects, so quick repeats open only one page.
        if (!ClickGuard.allow()) {
            return;
        }
        Class target;
        int id = v.getId();
        // The VIP card is handled in the final else branch; every other id falls through the
        // checks below.
        if (id != R.id.me_center_vipcard) {
            if (id == R.id.me_center_head || id == R.id.me_center_member) {
                // A logged-in user gets only a toast here; everyone else is sent to log in.
                if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
                    showToast(getContext(), getString(R.string.activity_about_modifyInfo));
                    return;
                }
                target = LoginActivity.class;
            } else if (id != R.id.me_center_item_setting) {
                switch (id) {
                    case R.id.me_center_item_history:
                        if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
                            target = HistoryActivity.class;
                            // textBuffer is set only when the page really opens, not on the login
                            // redirect.
                            PicApplication.textBuffer = new StringBuffer("我的");
                        } else {
                            target = LoginActivity.class;
                        }
                        break;
                    case R.id.me_center_item_star_home:
                        if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
                            target = StarHomeActivity.class;
                            PicApplication.textBuffer = new StringBuffer("我的");
                        } else {
                            target = LoginActivity.class;
                        }
                        break;
                    case R.id.me_center_item_service:
                        // The list is rebuilt on each tap; the callback below matches entries by
                        // their ids 1 and 2.
                        serviceDialog.setItems(new ArrayList<DialogCommonDataBean>() {{
                            add(new DialogCommonDataBean("(优先推荐)在线客服：阿乐", 1));
                            add(new DialogCommonDataBean("客服电话：10000000000", 2));
                        }}, bean -> {
                            switch (bean.getId()) {
                                case 1:
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                                    Date now = new Date(System.currentTimeMillis());
                                    // The first 10 characters of the "yyyy-MM-dd HH:mm:ss" output
                                    // are the date alone, so both bounds fall on today.
                                    String nowFormat = simpleDateFormat.format(now).substring(0, 10);
                                    String startTime = nowFormat + " 09:00:00";
                                    String endTime = nowFormat + " 23:00:00";
                                    Date start = null, end = null;
                                    try {
                                        start = simpleDateFormat.parse(startTime);
                                        end = simpleDateFormat.parse(endTime);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // 在线客服只在当天9点到23点之间可用
                                    boolean inTime = false;

                                    // Both bounds are exclusive: a tap at exactly 09:00:00.000
                                    // counts as outside the window.
                                    if (now.after(start) && now.before(end)) {
                                        inTime = true;
                                    }

                                    Context context = getContext();
                                    if (inTime) {
                                        // The host activity must be a MainActivity, or this cast
                                        // throws.
                                        MainActivity activity = (MainActivity) Objects.requireNonNull(context);
                                        // Only userInfo is checked here; debugEnabled plays no
                                        // part on this path.
                                        if (PicApplication.instance.userInfo != null) {
                                            ChatOptions chatOptions = new ChatOptions();
                                            chatOptions.logEnabled = false;
                                            ChatLauncher.Config config = new ChatLauncher.Config();
                                            config.accessId = "YOUR_ACCESS_ID";
                                            // The numeric user id is used for both the chat user
                                            // id and the user name.
                                            config.userId = String.valueOf(PicApplication.instance.userInfo.getId());
                                            config.userName = String.valueOf(PicApplication.instance.userInfo.getId());
                                            config.options = chatOptions;
                                            // The launcher is kept on the activity and given it as
                                            // context before PermissionActivity starts.
                                            activity.moorConfig = new ChatLauncher(config, null);
                                            activity.moorConfig.context = activity;
                                            ChatLauncher.packageName = activity.getPackageName();
                                            // Request code 201 lets the activity tell this result
                                            // apart in onActivityResult.
                                            activity.startActivityForResult(new Intent(activity, PermissionActivity.class), 201);
                                        } else {
                                            activity.navigateTo(LoginActivity.class, null);
                                        }
                                    } else {
                                        showToast(context, "服务时间9点到23点");
                                    }
                                    break;
                                case 2:
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still places the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    break;
                            }
                        });
                        serviceDialog.show();
                        // Returns here so the shared navigateTo at the end never runs for the
                        // service row.
                        return;
                    case R.id.me_center_item_feedback:
                        if (PicApplication.instance.userInfo != null && !PicApplication.debugEnabled) {
                            target = FeedbackActivity.class;
                        } else {
                            target = LoginActivity.class;
                        }
                        break;
                    default:
                        // Ids that match no case do nothing.
                        return;
                }
            } else {
                target = SettingActivity.class;
            }
        } else {
            // The VIP card opens the purchase page with no login check, after setting both buffers
            // and logging the analytics event.
            PicApplication.resetBuffer(new StringBuffer("我的-会员中心"));
            Analytics.trackEvent(getActivity(), "Paypage", "我的-会员中心");
            PicApplication.logBuffer = new StringBuffer("我的-会员中心");
            target = OpenVipActivity.class;
        }
        navigateTo(target, null);
    }

    /**
     * Loads the avatar with a placeholder and fills the name and "ID:" texts. It then sets the
     * card by is_vip: the value 2 shows the open status and hides the hint, and any other value
     * restores the default titles, shows the hint and clears the badge.
     */
    public void updateUserInfo(UserInfoBean info) {
        Glide.with(this).load(info.getAvater()).placeholder(R.mipmap.photo_default_op).into(avatarImage);
        nicknameText.setText(info.getNickname());
        idText.setText("ID:" + info.getId());
        if (info.getIs_vip() == 2) {
            vipStatusText.setText(R.string.fragment_me_vip_status_open);
            vipHint.setVisibility(View.INVISIBLE);
            // With a month count of 0 or less, the titles and badge are not touched, so they keep
            // their earlier values.
            if (info.getViptype().getMonth() > 0) {
                // A blank sub-title leaves the current sub-title text in place.
                if (!info.getViptype().getSub_title().equals("")) {
                    subTitleText.setText(info.getViptype().getSub_title());
                }
                titleText.setText(info.getViptype().getTitle());
                if (info.getViptype().getType() == 1) {
                    // Ids 21, 22, 23, 15 and 14 get the year badge and 16 the month badge; any
                    // other id leaves the badge unchanged.
                    switch (info.getViptype().getId()) {
                        case 21:
                        case 22:
                        case 23:
                        case 15:
                        case 14:
                            vipBadge.setImageResource(R.mipmap.ic_vip_year);
                            break;
                        case 16:
                            vipBadge.setImageResource(R.mipmap.ic_vip_month);
                            break;
                    }
                } else {
                    // Any type other than 1 always gets the year badge.
                    vipBadge.setImageResource(R.mipmap.ic_vip_year);
                }
            }
        } else {
            vipStatusText.setText(R.string.fragment_me_vip_status_no);
            subTitleText.setText(R.string.fragment_me_vip_sub_title);
            titleText.setText(R.string.fragment_me_vip_title);
            vipHint.setVisibility(View.VISIBLE);
            vipBadge.setImageDrawable(null);
        }
    }

    @Override
    public void lazyLoad() {

    }
}
