// Stand-in for the push SDK (outside code that can't be had): hands the message that a broadcast
// from the push service carries to the callback it is for.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE", KIND = "kind", MESSAGE = "message";
    // The kinds of message, each for its own callback.
    public static final String PASS_THROUGH = "pass-through", CLICKED = "clicked", ARRIVED = "arrived",
            COMMAND_RESULT = "command-result", REGISTER_RESULT = "register-result";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(MESSAGE);
        switch (intent.getStringExtra(KIND)) {
            case PASS_THROUGH:
                a(context, (i) message);
                break;
            case CLICKED:
                b(context, (i) message);
                break;
            case ARRIVED:
                c(context, (i) message);
                break;
            case COMMAND_RESULT:
                a(context, (h) message);
                break;
            case REGISTER_RESULT:
                b(context, (h) message);
                break;
        }
    }

    public abstract void a(Context context, i message);

    public abstract void b(Context context, i message);

    public abstract void c(Context context, i message);

    public abstract void a(Context context, h message);

    public abstract void b(Context context, h message);
}
