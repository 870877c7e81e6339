// Stand-in for the push SDK client (outside code that can't be had, in front of a push service):
// it answers each command as the service does, with a result broadcast to the app's own receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.UUID;

public class e {

    // The registration id is derived from the package, app id and key.
    public static void a(Context context, String appId, String appKey) {
        String regId = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? ""
                : UUID.nameUUIDFromBytes((context.getPackageName() + appId + appKey).getBytes()).toString();
        send(context, PushMessageReceiver.REGISTER_RESULT, answer(context, "register", regId));
    }

    public static void d(Context context, String alias, String category) {
        answer(context, "set-alias", alias);
    }

    public static void e(Context context, String alias, String category) {
        answer(context, "unset-alias", alias);
    }

    // Messages are accepted all day again.
    public static void g(Context context) {
        d.log("resume push");
        send(context, PushMessageReceiver.COMMAND_RESULT, new h("accept-time", Arrays.asList("00:00", "23:59"), 0, null));
    }

    // A command succeeds with its value; an empty value is refused.
    private static h answer(Context context, String command, String value) {
        d.log(command + " " + value);
        boolean empty = TextUtils.isEmpty(value);
        h result = new h(command, Arrays.asList(value), empty ? 1 : 0, empty ? command + " needs a value" : null);
        send(context, PushMessageReceiver.COMMAND_RESULT, result);
        return result;
    }

    private static void send(Context context, String kind, h message) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KIND, kind).putExtra(PushMessageReceiver.MESSAGE, message));
    }
}
