package app.chat.launch;

import android.content.Context;

import app.chat.config.ChatOptions;
import f.o.a.m.a;

/**
 * The chat SDK's launch settings, filled from a Config: MainActivity keeps it as moorConfig and
 * starts the chat from it once PermissionActivity answers request 201.
 */
public class ChatLauncher extends a {

    public static String packageName;

    public static class Config {
        public String accessId;
        public String userId;
        public String userName;
        public ChatOptions options;
    }

    public ChatLauncher(Config config, Context context) {
        a = config.userId;
        b = config.userName;
        c = config.accessId;
        d = context;
        e = config.options != null && config.options.enabled;
    }
}
