// Stand-in for the push SDK (outside code that can't be had): holds the logger the app sets.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.a.a.c.a_2;

public class d {
    static a_2 logger;

    // The SDK writes its own lines through this logger.
    public static void a(Context context, a_2 logger) {
        d.logger = logger;
    }

    static void log(String content) {
        if (logger != null) {
            logger.a(content);
        }
    }
}
