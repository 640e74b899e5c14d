/*
 * Stand-in for the customer-service chat SDK's chat screen (7moor, com.moor.imkf; a chat
 * service, not served): a plain screen telling that the user is connected to customer service.
 */
package com.moor.imkf;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ChatActivity extends Activity {

    public static final String EXTRA_ACCESS_ID = "accessId";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("已连接在线客服\n用户：" + getIntent().getStringExtra(EXTRA_USER_NAME)
                + "（" + getIntent().getStringExtra(EXTRA_USER_ID) + "）\n接入号："
                + getIntent().getStringExtra(EXTRA_ACCESS_ID));
        setContentView(text);
    }
}
