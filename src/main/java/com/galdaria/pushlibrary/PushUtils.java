/*
 * Builds intents that start MainActivity in a new task, optionally carrying the title and url
 * extras that MainActivity reads to choose its page, and posts or cancels notifications on one
 * channel. createNotification reads the static icon and sound settings, so they must be set before
 * it runs; until then both hold 0.
 */
package com.galdaria.pushlibrary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telvolio.webapp.activity.MainActivity;

public class PushUtils {
    private static final String CHANNEL_ID = "push";

    // the notification settings kept at registration
    public static boolean isOpen;
    public static int iconNotification;
    public static int sound;

    public static Intent intentMainActivity(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets these intents be started from a context that is not an
        // Activity, such as a broadcast receiver or the Application; Android refuses such a start
        // without it.
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void openMainActivity(Context context) {
        context.startActivity(intentMainActivity(context));
    }

    public static Intent intentUrlActivity(Context context, String title, String url) {
        // MainActivity loads this url instead of its main page, and takes the title only when the
        // url is non-null, so a title without a url is ignored.
        return intentMainActivity(context).putExtra("title", title).putExtra("url", url);
    }

    public static void openUrlActivity(Context context, String title, String url) {
        context.startActivity(intentUrlActivity(context, title, url));
    }

    public static void createNotification(Context context, PendingIntent pendingIntent, int id, String title, String content) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created again on every call; creating an existing channel with the same
        // values does nothing, so repeats cost nothing. NotificationChannel needs API 26 or later.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        // Posting under an id already shown replaces that notification. sound is a setDefaults bit
        // set such as Notification.DEFAULT_SOUND, and 0 adds none; a null pendingIntent opens
        // nothing on tap, and auto-cancel removes the notification when tapped.
        manager.notify(id, new Notification.Builder(context, CHANNEL_ID).setSmallIcon(iconNotification).setDefaults(sound)
                .setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setAutoCancel(true).build());
    }

    public static void clearNotification(Context context, int id) {
        // Cancelling an id that is not showing has no effect.
        context.getSystemService(NotificationManager.class).cancel(id);
    }
}
