/*
 * Stand-in for the customer-service chat SDK's launch settings (7moor; a chat service, not
 * served): who chats, the service's access id, the Context that launches the chat and whether
 * the SDK logs.
 */
package com.moor.imkf;

import android.content.Context;

public class ChatSettings {

    public String userId;
    public String userName;
    public String accessId;
    public Context context;
    public boolean logEnabled;
}
