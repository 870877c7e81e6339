/*
 * Implements PushApi by saving notification settings in PushUtils static fields and passing push
 * requests on to the SDK helpers e and d. registerPush must run before any notification arrives,
 * because MiReceiver.c reads PushUtils.isOpen to decide whether to replace the SDK's notification.
 * Only the main process gets the e.a call with the credentials. Every process that calls
 * registerPush installs the logger through d.a. The alias and resume methods call e directly, and
 * clearNotification goes to PushUtils.
 */
package com.galdaria.pushlibrary.mi;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.galdaria.pushlibrary.PushUtils;
import com.xiaomi.mipush.sdk.d;
import com.xiaomi.mipush.sdk.e;

import java.util.List;

/**
 * 小米推送管理者
 */
public class MiPushManager implements PushApi {
    /**
     * Returns true only when a running-process entry has this process's pid and a name equal to
     * the package name, so a secondary process named like "package:remote" fails the equals check;
     * an empty list also gives false.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerPush(Context context, String appId, String appKey, boolean isOpen, int iconNotification, int sound) {
        // These are stored before the process check, so every process that calls this keeps the
        // same isOpen, icon and sound values for PushUtils to use later.
        PushUtils.isOpen = isOpen;
        PushUtils.iconNotification = iconNotification;
        PushUtils.sound = sound;
        if (isMainProcess(context)) {
            e.a(context, appId, appKey);
        }
        // Unlike the call above, this runs in every process; both overloads of a go to Log.d under
        // the tag "MiReceiver", one of them with the throwable.
        d.a(context, new com.xiaomi.a.a.c.a_2() {
            @Override
            public void a(String content, Throwable t) {
                Log.d("MiReceiver", content, t);
            }

            @Override
            public void a(String content) {
                Log.d("MiReceiver", content);
            }
        });
    }

    @Override
    public void setAlias(Context context, String alias) {
        e.d(context, alias, null);
    }

    @Override
    public void unsetAlias(Context context, String alias) {
        e.e(context, alias, null);
    }




    @Override
    public void clearNotification(Context context, int id) {
        // Uses the same PushUtils helper that MiReceiver.c uses to remove a notification before
        // posting its own.
        PushUtils.clearNotification(context, id);
    }

    @Override
    public void resumePush(Context context) {
        e.g(context);
    }
}
