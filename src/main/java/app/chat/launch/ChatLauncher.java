/*
 * Copies a Config's access id, user id and name, plus the given context, into the fields it
 * inherits from the SDK's ChatSettings.
 */
package app.chat.launch;

import android.content.Context;

import app.chat.config.ChatOptions;
import com.moor.imkf.ChatSettings;

/**
 * The chat SDK's launch settings, filled from a Config: MainActivity keeps it as moorConfig and
 * starts the chat from it once PermissionActivity answers request 201.
 */
public class ChatLauncher extends ChatSettings {

    public static String packageName;

    public static class Config {
        public String accessId;
        public String userId;
        public String userName;
        public ChatOptions options;
    }

    public ChatLauncher(Config config, Context context) {
        userId = config.userId;
        userName = config.userName;
        accessId = config.accessId;
        this.context = context;
        // A Config without options leaves logging off.
        logEnabled = config.options != null && config.options.logEnabled;
    }
}
