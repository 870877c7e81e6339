/*
 * Receives the push SDK's callbacks as a PushMessageReceiver subclass; the log line in each
 * override names its event. On a click or an arrival, the "type" extra chooses the action: "1"
 * leads to the main activity and "2" to a URL page built from the "url" and "title" extras. When
 * PushUtils.isOpen was set by MiPushManager.registerPush, an arriving notification is cleared and
 * posted again with this class's own PendingIntent. Command results update the instance fields on
 * success and log a localized message. A subscribe-topic result, success or failure, is also sent
 * out as a local broadcast.
 */
package com.galdaria.pushlibrary.mi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.galdaria.pushlibrary.PushUtils;
import com.galdaria.pushlibrary.R;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h;
import com.xiaomi.mipush.sdk.i;

import java.util.List;
import java.util.Map;

/**
 * MIUI接收类
 */
public class MiReceiver extends PushMessageReceiver {
    /**
     * Each field keeps the first argument of the last successful command of its kind, or the
     * second one for acceptEnd, as set in a(Context, h).
     */
    private String alias;
    private String topic;
    private String account;
    private String regId;
    private String acceptStart;
    private String acceptEnd;

    /**
     * 用来接收服务器向客户端发送的透传消息
     *
     * @param context 上下文
     * @param message 消息体
     */
    @Override
    public void a(Context context, i message) {
        Log.e("mi", "onReceivePassThroughMessage is called. " + message.toString());
        String log = context.getString(R.string.recv_passthrough_message, message.c());
    }

    /**
     * 这个回调的作用是提供用户因为点击推送消息而打开应用的额外信息
     *
     * @param context 上下文
     * @param message 消息体
     */
    @Override
    public void b(Context context, i message) {
        Log.e("mi", "onNotificationMessageClicked is called. " + message.toString());
        String log = context.getString(R.string.click_notification_message, message.c());
        // A null map, an empty type or any type other than "1" or "2" leads to no action.
        Map<String, String> map = message.m();
        if (map != null) {
            String type = map.get("type");
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {
                    PushUtils.openMainActivity(context);
                } else if (type.equals("2")) {
                    String url = map.get("url");
                    String title = map.get("title");
                    // With type "2", a missing or empty url returns without opening anything,
                    // while title may be null.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    PushUtils.openUrlActivity(context, title, url);
                }
            }
        }
    }

    /**
     * 通知消息到达时回调，开启时清除原通知并自行创建通知
     *
     * @param context 上下文
     * @param message 消息体
     */
    @Override
    public void c(Context context, i message) {
        Log.e("mi", "onNotificationMessageArrived is called. " + message.toString());
        String log = context.getString(R.string.arrive_notification_message, message.c());
        // When isOpen is false, the SDK's notification is left as it is and nothing more happens
        // here.
        if (PushUtils.isOpen) {
            String title = message.j();
            String content = message.i();
            Map<String, String> map = message.m();
            if (map != null) {
                // The original notification is removed before type is checked, so it also goes
                // away when type is empty or unknown and no replacement follows.
                PushUtils.clearNotification(context,message.g());
                String type = map.get("type");
                // The extras must map message.g(), as a string, to an integer string. A null or
                // non-numeric value makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(map.get(String.valueOf(message.g())));
                // This stays null for a non-empty type other than "1" or "2", and the notification
                // below is still created with a null PendingIntent.
                PendingIntent pendingIntent = null;
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        pendingIntent = PendingIntent.getActivity(context, id, PushUtils.intentMainActivity(context), PendingIntent.FLAG_UPDATE_CURRENT);
                    } else if (type.equals("2")) {
                        String url = map.get("url");
                        // With type "2" and no url, the original notification has already been
                        // cleared, so none remains.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        // Android matches PendingIntents by request code and by intent apart from
                        // extras, so each id keeps its own extras and a reused id takes the new ones.
                        pendingIntent = PendingIntent.getActivity(context, id, PushUtils.intentUrlActivity(context, title, url), PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // This runs only for a non-empty type; an empty type ends the method after the
                    // clear above.
                    PushUtils.createNotification(context, pendingIntent, id, title, content);
                }
            }
        }
    }

    /**
     * 用于接收客户端向服务器发送命令消息后返回的响应
     *
     * @param context 上下文
     * @param message 命令体
     */
    @Override
    public void a(Context context, h message) {
        Log.e("mi", "onCommandResult is called. " + message.toString());
        String command = message.a();
        List<String> arguments = message.b();
        // Missing arguments become null; for example, a one-element list gives cmdArg1 that
        // element and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // In every branch, 0 from message.c() takes the success path and updates the field,
            // and any other value logs message.d() in the fail string; register failure uses a
            // fixed string.
            if (message.c() == 0) {
                regId = cmdArg1;
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.c() == 0) {
                alias = cmdArg1;
                log = context.getString(R.string.set_alias_success, alias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.d());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.c() == 0) {
                alias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, alias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.d());
            }
        } else if ("set-account".equals(command)) {
            if (message.c() == 0) {
                account = cmdArg1;
                log = context.getString(R.string.set_account_success, account);
            } else {
                log = context.getString(R.string.set_account_fail, message.d());
            }
        } else if ("unset-account".equals(command)) {
            if (message.c() == 0) {
                account = cmdArg1;
                log = context.getString(R.string.unset_account_success, account);
            } else {
                log = context.getString(R.string.unset_account_fail, message.d());
            }
        } else if ("subscribe-topic".equals(command)) {
            Intent intent = new Intent();
            // The broadcast goes through LocalBroadcastManager, so only receivers registered
            // inside this app process get it; the "code" extra is "0" on success and "1" on
            // failure.
            intent.setAction("com.telvolio.webapp.activity.MainActivity.Mi");
            if (message.c() == 0) {
                topic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, topic);
                intent.putExtra("code", "0");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.d());
                intent.putExtra("code", "1");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.c() == 0) {
                topic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, topic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.d());
            }
        } else if ("accept-time".equals(command)) {
            if (message.c() == 0) {
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, acceptStart, acceptEnd);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.d());
            }
        } else {
            // Commands not matched above log message.d() unchanged.
            log = message.d();
        }
        Log.e("mi", log);
    }

    /**
     * 注册的用户回传结果
     *
     * @param context 上下文
     * @param message 命令消息
     */
    @Override
    public void b(Context context, h message) {
        // Repeats the register branch of a(Context, h): on success regId takes the first argument,
        // and any other command logs message.d().
        Log.e("mi", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.a();
        List<String> arguments = message.b();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.c() == 0) {
                regId = cmdArg1;
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.d();
        }
        Message.obtain().obj = log;
    }
}
