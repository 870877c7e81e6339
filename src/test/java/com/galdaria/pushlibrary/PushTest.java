/*
 * Tests the push manager and PushUtils under Robolectric by driving the push SDK's receiver. Each
 * test either calls MiPushManager, whose commands come back as result broadcasts, or uses send to
 * broadcast a message as the push service would. Idling the main looper then runs the receivers,
 * and the test checks log lines, started activities or posted notifications.
 */
package com.galdaria.pushlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;

import com.galdaria.pushlibrary.mi.MiPushManager;
import com.telvolio.webapp.activity.MainActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MiPushManager manager = new MiPushManager();
    /**
     * The shadow lists the notifications posted through the app's NotificationManager, so tests
     * can look them up by id and count them.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(android.app.NotificationManager.class));

    private static boolean logged(String text) {
        // Broadcasts are delivered on the main looper, so idling it first lets pending receivers
        // write their lines. Matching is by prefix over every line since the last ShadowLog.clear,
        // so lines from earlier calls still count.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(text));
    }

    // The push service's broadcast of a message, its extras given as key, value, ...
    private void send(String kind, int notifyId, String... extras) {
        Map<String, String> map = new HashMap<>();
        // Extras come in key, value pairs: send(kind, 1, "type", "2") gives the map {type=2}; an
        // odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int n = 0; n < extras.length; n += 2) {
            map.put(extras[n], extras[n + 1]);
        }
        // Every message has content payload, description content and title title, which the checks
        // below look for; setPackage keeps the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app.getPackageName()).putExtra(PushMessageReceiver.KIND, kind)
                .putExtra(PushMessageReceiver.MESSAGE, new i("payload", notifyId, "content", "title", map)));
        // Idles so the receiver has handled the message before send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerKeepsSettingsAndRegistersInTheMainProcessOnly() {
        manager.registerPush(app, "id", "key", true, 7, Notification.DEFAULT_SOUND);
        // The settings are checked right after the call. The register result arrives later by
        // broadcast, and logged() delivers it.
        assertTrue(PushUtils.isOpen && PushUtils.iconNotification == 7 && PushUtils.sound == Notification.DEFAULT_SOUND);
        assertTrue(logged("onReceiveRegisterResult is called") && logged(app.getString(R.string.register_success)));

        // Clears the first registration's lines so the check below sees only the second call's.
        ShadowLog.clear();
        // Lists one process, the package name plus :remote under this pid, so the app no longer
        // finds itself running as its main process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":remote", Process.myPid(), null)));
        manager.registerPush(app, "id", "key", false, 7, 0);
        // isOpen holds the false just passed, and no register result is logged.
        assertFalse(PushUtils.isOpen || logged("onReceiveRegisterResult is called"));
    }

    @Test
    public void aliasResultsReachTheReceiverAndTheSdkLogger() {
        manager.registerPush(app, "id", "key", true, 7, 0);
        manager.setAlias(app, "bob");
        // Both lines must appear: the receiver's formatted success text, and set-alias bob, which
        // the SDK writes through the logger it was given rather than through the receiver.
        assertTrue(logged(app.getString(R.string.set_alias_success, "bob")) && logged("set-alias bob"));
        manager.unsetAlias(app, "bob");
        assertTrue(logged(app.getString(R.string.unset_alias_success, "bob")));
        // An empty alias is refused, and the reason set-alias needs a value fills the failure
        // string.
        manager.setAlias(app, "");
        assertTrue(logged(app.getString(R.string.set_alias_fail, "set-alias needs a value")));
    }

    @Test
    public void resumePushAcceptsMessagesAllDay() {
        manager.resumePush(app);
        // The accept-time result's two arguments, 00:00 and 23:59, fill the success string.
        assertTrue(logged(app.getString(R.string.set_accept_time_success, "00:00", "23:59")));
    }

    @Test
    public void clearNotificationRemovesIt() {
        PushUtils.createNotification(app, null, 5, "title", "content");
        // Cancels through the manager with the id used to post, so a size of 0 shows the two
        // agree.
        manager.clearNotification(app, 5);
        assertEquals(0, notifications.size());
    }

    @Test
    public void passThroughMessageIsLogged() {
        send(PushMessageReceiver.PASS_THROUGH, 1);
        assertTrue(logged("onReceivePassThroughMessage is called. content=payload"));
    }

    @Test
    public void clickedMessageOpensThePageOfItsType() {
        // Type 1 starts MainActivity without a url, so it would load its main page.
        send(PushMessageReceiver.CLICKED, 1, "type", "1");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("url"));

        // Type 2 with url and title: the started intent builds a real MainActivity, which must
        // take the title and load the url.
        send(PushMessageReceiver.CLICKED, 1, "type", "2", "url", "https://example.com/a", "title", "A");
        MainActivity page = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("A", page.getTitle());
        assertEquals("https://example.com/a", shadowOf((WebView) page.findViewById(com.telvolio.webapp.ke.R.id.webView)).getLastLoadedUrl());

        // Type 2 without a url starts nothing; getNextStartedActivity removes each intent it
        // returns, so null means no new start.
        send(PushMessageReceiver.CLICKED, 1, "type", "2");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void arrivedMessageIsReplacedByTheAppsOwnNotification() {
        // Registers with a real drawable so the rebuilt notification's icon resource can be
        // compared.
        manager.registerPush(app, "id", "key", true, com.telvolio.webapp.ke.R.drawable.ic_launcher, 0);
        // Posts id 7 as the service's own notification for the message that follows.
        PushUtils.createNotification(app, null, 7, "original", "");
        // The message's notifyId is 7 and its extras map "7" to "42": the service's notification 7
        // must go, and the app's own must appear under 42.
        send(PushMessageReceiver.ARRIVED, 7, "7", "42", "type", "2", "url", "https://example.com/a");
        assertNull(notifications.getNotification(7));
        Notification own = notifications.getNotification(42);
        // The app's notification takes the message's title (title) and description (content).
        assertEquals("title content", own.extras.getString(Notification.EXTRA_TITLE) + " " + own.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PushUtils.iconNotification, own.getSmallIcon().getResId());
        // Tapping it would open MainActivity with the message's url.
        assertEquals("https://example.com/a", shadowOf(own.contentIntent).getSavedIntent().getStringExtra("url"));
        // A second arrival, from 9 to 44, must carry its own url b, so the earlier pending
        // intent's url a is not reused for it.
        send(PushMessageReceiver.ARRIVED, 9, "9", "44", "type", "2", "url", "https://example.com/b");
        assertEquals("https://example.com/b", shadowOf(notifications.getNotification(44).contentIntent).getSavedIntent().getStringExtra("url"));

        PushUtils.createNotification(app, null, 8, "original", "");
        // Before this send 42, 44 and 8 are posted; afterwards two remain, so a message with no
        // type removes one notification and posts none.
        send(PushMessageReceiver.ARRIVED, 8, "8", "43");
        assertEquals(2, notifications.size());
    }
}
