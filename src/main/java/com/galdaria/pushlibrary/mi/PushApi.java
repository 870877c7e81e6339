/*
 * Lists the push operations that MiPushManager implements. Each takes a Context, and registerPush
 * also carries the credentials and the notification settings that MiReceiver relies on.
 */
package com.galdaria.pushlibrary.mi;

import android.content.Context;

/**
 * 推送Api
 */

public interface PushApi {


    /**
     * 注册推送并保存通知设置
     */
    void registerPush(Context context, String appId, String appKey, boolean isOpen, int iconNotification, int sound);


    void setAlias(Context context, String alias);

    void unsetAlias(Context context, String alias);

    void resumePush(Context context);

    /**
     * In MiPushManager, id goes unchanged to PushUtils.clearNotification.
     */
    void clearNotification(Context context, int id);
}
