/*
 * Runs a feedback screen. On start it loads two things from the server: a help FAQ, shown as an
 * expandable tree, and a customer-service card with a QR image, countdown, WeChat ID and message.
 * The user picks a category tab, writes at least 10 characters and may give a contact through a
 * chooser that sets contactType. On submit, contactType decides whether the contact text is sent
 * as qq, wx or phone, along with the user id, VIP level and the tab label. On success the inputs
 * are locked and a slide animation starts, and its listener takes over from there.
 */
package com.lb.poster.ui.activity.feedback;

import android.graphics.Rect;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.coorchice.library.SuperTextView;
import com.lb.poster.R;
import com.lb.poster.adapter.NodeTreeAdapter;
import com.lb.poster.application.PicApplication;
import com.lb.poster.bean.artificial.DialogKfBean;
import com.lb.poster.bean.dialog.DialogCommonDataBean;
import com.lb.poster.bean.event.MainEventBean;
import com.lb.poster.bean.feedbackRv.FirstNode;
import com.lb.poster.bean.feedbackRv.SecondNode;
import com.lb.poster.bean.noRxResponse.QuestionHelpBean;
import com.lb.poster.ui.BaseActivity;

import app.dialog.CommonDialog;
import app.ui.feedback.FeedbackAnimationListener;
import app.ui.picker.SelectDialog;

import app.util.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.http.request.HttpClient;
import network.http.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Feedback界面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    public TextView homeButton;
    public TextView submitButton;
    public SuperTextView firstTab;
    public SuperTextView secondTab;
    public SuperTextView thirdTab;
    /**
     * Label of the selected category tab, starting as question_feedback; onClick compares it with
     * each tab's label to ignore re-clicks, and submit sends it as "type".
     */
    public String feedbackType;

    public NodeTreeAdapter nodeAdapter;
    public EditText contentEdit;
    public EditText contactEdit;
    public NestedScrollView scrollView;
    /**
     * Only one of these three is filled per submit, chosen by contactType; all three are always
     * sent, so unchosen ones go as "" unless an earlier submit filled them.
     */
    public String qqNumber = "";
    public String wechatNumber = "";
    public String phoneNumber = "";
    /**
     * Set only by the chooser dialog; while it is 0, clicking the contact field opens the chooser,
     * and afterwards clicks just edit the field.
     */
    public int contactType = 0;//0:未选择1:Q，2:W,3:P
    /**
     * Built once in initData and reused; its items and callback are set again on every
     * contact-field click.
     */
    public SelectDialog optionDialog;
    public TranslateAnimation shakeAnimation;
    public LinearLayout formLayout;
    public int textLengthState = 0;//提交按钮背景状态:0 不足10字，1 已满10字。用来避免重复setBackground
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public TextView contentText;
    public TextView countdownText;
    public TextView wechatText;
    public ImageView qrImage;
    /**
     * Stays null until the customer-service request succeeds and parses.
     */
    public DialogKfBean customerServiceBean;
    public RecyclerView recyclerView;


    /**
     * On every ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch
     * lands outside its bounds; the event is always passed on to super, so the touched view still
     * gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //点击输入框以外的区域时隐藏键盘
            boolean shouldHide = false;
            if (v != null && v instanceof EditText) {
                // The bounds are the view's window position plus its size, e.g. a field at (40,
                // 300) sized 600x120 spans x 40..640 and y 300..420.
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = v.getHeight() + top;
                int right = v.getWidth() + left;
                // The comparisons are strict, so a touch exactly on an edge counts as outside and
                // hides the keyboard.
                if (!(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom)) {
                    shouldHide = true;
                }
            }
            if (shouldHide) {
                Analytics.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initLayout() {
        // Only supplies the layout resource; views are looked up later in initData.
        layoutId = R.layout.activity_feedback;
    }

    @Override
    public void initBeforeView() {
    }

    /**
     * Does all setup: view lookup, click wiring for the contact field, submit, home and the three
     * tabs, animations, the text watcher and two network requests. Both requests are tied to the
     * activity lifecycle through Analytics.bindLifecycle and ignore errors, so on failure the help
     * list and customer-service card keep their layout defaults.
     */
    @Override
    public void initData() {
        // Matches the first tab, so clicking the first tab does nothing until another tab is
        // chosen.
        feedbackType = getString(R.string.question_feedback);
        countdownText = findViewById(R.id.countdown);
        contentText = findViewById(R.id.content);
        wechatText = findViewById(R.id.qr_code_text);
        qrImage = findViewById(R.id.qr_code_image);

        recyclerView = findViewById(R.id.rv_help);
        scrollView = findViewById(R.id.sv_content);
        formLayout = findViewById(R.id.ll_feedback_form);
        firstTab = findViewById(R.id.tv_tab_bug);
        secondTab = findViewById(R.id.tv_tab_suggestion);
        thirdTab = findViewById(R.id.tv_tab_other);
        submitButton = findViewById(R.id.tv_feedback_submit);
        homeButton = findViewById(R.id.tv_feedback_main);
        contentEdit = findViewById(R.id.et_feedback_content);
        contactEdit = findViewById(R.id.et_feedback_contact);
        contactEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        //dialog
        optionDialog = new SelectDialog(FeedbackActivity.this, R.style.BottomDialogStyle);

        //TranslateAnimation(int fromXType, float fromXValue, int toXType, float toXValue
        // , int fromYType, float fromYValue, int toYType, float toYValue)
        shakeAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
                , Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        // Slides the scroll view one full own width to the left over 500 ms; with no repeat count
        // set, it plays once.
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setDuration(500);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);

        // Nested scrolling is off so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        nodeAdapter = new NodeTreeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(FeedbackActivity.this));
        recyclerView.setAdapter(nodeAdapter);
        // Filled inside the help callback, not here.
        List<BaseNode> list = new ArrayList<>();

        PostRequest helpRequest = HttpClient.post(Analytics.baseUrl + "/open/Poster_help");
        helpRequest.asString().to(Analytics.bindLifecycle(this)).subscribe(
                result -> {
                    QuestionHelpBean bean = Analytics.fromJson(result, QuestionHelpBean.class);
                    if (bean.getAnswerList() != null) {
                        // Builds one FirstNode per question, each holding a single SecondNode with
                        // the answer at the same index. The loop runs getNum() times, so both
                        // lists need at least that many entries. Only i < 2 starts expanded: with
                        // num 5, items 0 and 1 are open and 2 to 4 are collapsed.
                        for (int i = 0; i < bean.getNum(); i++) {
                            ArrayList<BaseNode> children = new ArrayList<>();
                            children.add(new SecondNode(null, bean.getAnswerList().get(i).getAnswer()));
                            BaseExpandNode node = new FirstNode(children, bean.getQuestionList().get(i).getQuestion());
                            node.setExpanded(i < 2);
                            list.add(node);
                        }
                        // setList replaces the adapter data, and the full notifyDataSetChanged
                        // then redraws every row.
                        nodeAdapter.setList(list);
                        nodeAdapter.notifyItemInserted(bean.getNum());
                        nodeAdapter.notifyDataSetChanged();
                    }
                },
                throwable -> {
                });

        // Only onTextChanged acts: it swaps the submit background when the length crosses 10.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取文本长度
                int length = s.length();
                // Typing the 10th character moves the state from 0 to 1 and sets bg_blue_gray; the
                // 11th returns early; deleting back to 9 restores bg_blue_gray_choose, so the
                // background is set only at the crossing.
                if (length < 10) {
                    if (textLengthState == 0) {
                        return;
                    }
                    textLengthState = 0;
                    submitButton.setBackgroundResource(R.drawable.bg_blue_gray_choose);
                } else {
                    if (textLengthState == 1) {
                        return;
                    }
                    textLengthState = 1;
                    submitButton.setBackgroundResource(R.drawable.bg_blue_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        PostRequest customerServiceRequest = HttpClient.post(Analytics.baseUrl + "/open/Poster_customer1.4.5");
        customerServiceRequest.asString().to(Analytics.bindLifecycle(this)).subscribe(
                result -> {
                    customerServiceBean = Analytics.fromJson(result, DialogKfBean.class);
                    // A null parse result leaves the card as laid out. Otherwise Glide loads the
                    // QR image into qrImage and the texts are filled from the bean.
                    if (customerServiceBean != null) {
                        Glide.with(this).load(customerServiceBean.getKfcodeimg()).into(qrImage);
                        // Html.fromHtml renders the font tag so only the number is coloured, e.g.
                        // a countdown of 3 shows "剩余 3 天" with 3 in colour.
                        String content = "剩余 <font color='#FEA64C'>" + customerServiceBean.getCountdown() + "</font> 天";
                        countdownText.setText(Html.fromHtml(content));
                        wechatText.setText("客服微信：" + customerServiceBean.getKfwx());
                        contentText.setText(customerServiceBean.getContent());
                    }
                },
                throwable -> {
                });


    }

    @Override
    public void onSubTitleViewReady(TextView subTitle) {
        subTitle.setText(R.string.about_title_back);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.et_feedback_contact:
                // The chooser opens only while no contact type is chosen.
                if (contactType == 0) {
                    //判断键盘是否开启
                    View decorView = getWindow().getDecorView();
                    int screenHeight = decorView.getHeight();
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int twoThirdHeight = (screenHeight * 2) / 3;
                    int rectBottom = rect.bottom;
                    int addHeight = 0;
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int withOutNav = metrics.heightPixels;

                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    display.getRealMetrics(realDisplayMetrics);

                    int realHeight = realDisplayMetrics.heightPixels;
                    // addHeight is the real screen height minus the app-reported height, e.g. 2400
                    // − 2280 = 120. Adding it keeps that gap from being mistaken for a keyboard.
                    if (realHeight > withOutNav) {
                        addHeight = realHeight - withOutNav;
                    }
                    if (twoThirdHeight > rectBottom + addHeight) {
                        Analytics.hideKeyboard(this);
                    }
                    ArrayList<DialogCommonDataBean> items = new ArrayList<>();
                    items.add(new DialogCommonDataBean("联系QQ", 1));
                    items.add(new DialogCommonDataBean("联系微信", 2));
                    items.add(new DialogCommonDataBean("联系手机号", 3));
                    // Ids 1 to 3 map straight to contactType, and then the keyboard opens on
                    // contactEdit. Any other id returns before that, leaving contactType
                    // unchanged.
                    optionDialog.setItems(items, dialogChooseBean -> {
                        switch (dialogChooseBean.getId()) {
                            default:
                                return;
                            case 1:
                                contactType = 1;
                                break;
                            case 2:
                                contactType = 2;
                                break;
                            case 3:
                                contactType = 3;
                                break;
                        }
                        Analytics.showKeyboard(contactEdit);
                    });
                    optionDialog.show();
                }
                break;
            case R.id.tv_feedback_submit:
                // Uses the same 10-character threshold as the text watcher.
                if (contentEdit.getText().length() < 10) {
                    showToast(this, "请填写10字及以上的说明");
                    return;
                }
                // Shown before the request and dismissed in both the success and failure
                // callbacks.
                CommonDialog dialog = new CommonDialog(this);
                dialog.init(R.style.Theme_Dialog_Simple);
                dialog.showMessage("提交中...");
                // With contactType 0, no contact text is taken, so anything typed in the contact
                // field is not sent.
                switch (contactType) {
                    case 1:
                        qqNumber = contactEdit.getText().toString();
                        break;
                    case 2:
                        wechatNumber = contactEdit.getText().toString();
                        break;
                    case 3:
                        phoneNumber = contactEdit.getText().toString();
                        break;
                    default:
                        break;
                }
                // Needs PicApplication.instance.userInfo to be set; the int id is widened to long
                // for the "userid" param.
                Long userId = (long) PicApplication.instance.userInfo.getId();
                int vip_level = PicApplication.instance.userInfo.getIs_vip();
                String content = contentEdit.getText().toString();
                // Seven entries are put into a map sized for six; the HashMap grows, and entries
                // come out in hash order, not the put order.
                Map<String, Object> params = new HashMap<>(6);
                params.put("userid", userId);
                params.put("qq", qqNumber);
                params.put("wx", wechatNumber);
                params.put("phone", phoneNumber);
                params.put("vip_level", vip_level);
                params.put("type", feedbackType);
                params.put("context", content);
                PostRequest submitRequest = HttpClient.post(Analytics.baseUrl + "/Views/api.ashx/add");
                submitRequest.params.addAll(params);
                submitRequest.asString().to(Analytics.bindLifecycle(this)).subscribe(
                        result -> {
                            // On success the inputs stop taking touch input.
                            contentEdit.setFocusableInTouchMode(false);//输入框不可输入
                            contactEdit.setFocusableInTouchMode(false);
                            contactEdit.setFocusable(false);
                            scrollView.startAnimation(shakeAnimation);
                            // FeedbackAnimationListener receives the slide's events and handles
                            // what follows the animation.
                            shakeAnimation.setAnimationListener(new FeedbackAnimationListener(FeedbackActivity.this));
                            dialog.dialog.dismiss();
                        },
                        throwable -> {
                            // On failure only the dialog closes and a toast appears; the form
                            // stays editable so the user can retry.
                            dialog.dialog.dismiss();
                            showToast(this, getString(R.string.submit_fail));
                        });
                break;
            case R.id.tv_tab_bug:
                // Each tab click is ignored if its label is already selected; otherwise selectTab
                // restyles the tabs and feedbackType takes the new label.
                if (feedbackType.equals(getString(R.string.question_feedback))) {
                    break;
                }
                selectTab(firstTab);
                feedbackType = getString(R.string.question_feedback);
                break;
            case R.id.tv_tab_suggestion:
                if (feedbackType.equals(getString(R.string.content_feedback))) {
                    break;
                }
                selectTab(secondTab);
                feedbackType = getString(R.string.content_feedback);
                break;
            case R.id.tv_tab_other:
                if (feedbackType.equals(getString(R.string.other_feedback))) {
                    break;
                }
                selectTab(thirdTab);
                feedbackType = getString(R.string.other_feedback);
                break;
            case R.id.tv_feedback_main:
                // Posts the home-tab key on the default EventBus, then finishes this screen.
                EventBus.getDefault().post(new MainEventBean("event_bus_str_app_main_tab_home"));
                finish();
                break;
        }
    }

    /**
     * Resets all three tabs to default_text colour and a white fill, then gives the passed tab
     * default_bg text and a theme_color fill. postInvalidate follows each direct solidColor
     * assignment to request a redraw with the new fill.
     */
    public final void selectTab(SuperTextView tabButton) {
        firstTab.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.default_text));
        secondTab.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.default_text));
        thirdTab.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.default_text));
        firstTab.solidColor = ContextCompat.getColor(FeedbackActivity.this, R.color.white);
        firstTab.postInvalidate();
        secondTab.solidColor = ContextCompat.getColor(FeedbackActivity.this, R.color.white);
        secondTab.postInvalidate();
        thirdTab.solidColor = ContextCompat.getColor(FeedbackActivity.this, R.color.white);
        thirdTab.postInvalidate();

        tabButton.setTextColor(ContextCompat.getColor(FeedbackActivity.this, R.color.default_bg));
        tabButton.solidColor = ContextCompat.getColor(FeedbackActivity.this, R.color.theme_color);
        tabButton.postInvalidate();
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void initImmersionBar(boolean isKeyboardEnable, boolean statusBarDarkFont, View interactBtn, View statusBarView) {
        // Ignores the passed flags and view: keyboard handling and dark status-bar font are always
        // on, and submitButton is the interactive view; only statusBarView is passed through.
        super.initImmersionBar(true, true, submitButton, statusBarView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, so it does not stay up after leaving.
        Analytics.hideKeyboard(this);
    }
}
