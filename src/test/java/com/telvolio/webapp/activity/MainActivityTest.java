/*
 * Tests MainActivity under Robolectric: the page it loads, its push registration, the topic-result
 * receiver, and the menu rows MenuAdapter builds from the resource arrays and colours, including
 * what empty values do. A page is read back as the last url passed to loadUrl. JUnit makes a new
 * instance for each test, so each test starts from a freshly created activity.
 */
package com.telvolio.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galdaria.pushlibrary.PushUtils;
import com.telvolio.webapp.ke.R;
import com.telvolio.webapp.menu.MenuAdapter;
import com.telvolio.webapp.uiconfig.LayoutItem;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final RecyclerView menu = activity.findViewById(R.id.rvMenu);

    private String page() {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static int dividerColor(View row) {
        // Reads the divider's colour from its ColorDrawable background; a divider whose background
        // is not a plain colour would fail this cast.
        return ((ColorDrawable) row.findViewById(R.id.ivDivider).getBackground()).getColor();
    }

    private void sendTopicResult(long code) {
        // Broadcasts a subscribe-topic result for topic news with the given code, as the push
        // service would; MainActivity's receiver is expected to log that code.
        activity.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(activity.getPackageName())
                .putExtra(PushMessageReceiver.KIND, PushMessageReceiver.COMMAND_RESULT)
                .putExtra(PushMessageReceiver.MESSAGE, new h("subscribe-topic", Arrays.asList("news"), code, "refused")));
        // Idles so the broadcast, and whatever it passes on, is delivered before the caller checks
        // logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsTheMainPageRegistersForPushAndHearsTheTopicResult() {
        assertEquals(activity.getString(R.string.main_url), page());
        // onCreate has already registered, with the app's launcher icon.
        assertTrue(PushUtils.isOpen && PushUtils.iconNotification == R.drawable.ic_launcher);
        sendTopicResult(0);
        sendTopicResult(1);
        // distinct drops repeated lines, so the check covers only which codes arrived and in what
        // order, not how often each was logged.
        assertEquals(Arrays.asList("subscribe-topic code 0", "subscribe-topic code 1"),
                ShadowLog.getLogsForTag("MainActivity").stream().map(item -> item.msg).distinct().toList());
    }

    @Test
    public void topMenuShowsEachConfiguredItemAndAClickOpensItsLink() {
        String[] titles = activity.getResources().getStringArray(R.array.menu_titles);
        // getChildCount counts only rows that are laid out, so this holds while every item fits
        // across the menu.
        assertEquals(titles.length, menu.getChildCount());
        // Row 1 needs at least two configured items.
        View row = menu.getChildAt(1);
        TextView text = row.findViewById(R.id.text);
        assertEquals(titles[1], text.getText().toString());
        float size = Float.parseFloat(activity.getResources().getStringArray(R.array.menu_title_sizes)[1]);
        // Sizes are in sp: a size of 14 with a scaledDensity of 2 expects 28 pixels.
        assertEquals(size * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertEquals(Color.parseColor(activity.getString(R.string.menu_title_color)), text.getCurrentTextColor());
        assertEquals(Color.parseColor(activity.getString(R.string.menu_divider_color)), dividerColor(row));
        // The click goes through the adapter to MainActivity.menuItemClick, which loads row 1's
        // link.
        row.performClick();
        assertEquals(activity.getResources().getStringArray(R.array.menu_links)[1], page());
    }

    @Test
    public void emptySizeAndColoursKeepTheLayouts() {
        RecyclerView.Adapter adapter = new MenuAdapter(activity, Arrays.asList(new LayoutItem("A", "", "")), "", "");
        // Never bound, so it keeps the layout's own size and colours as a baseline.
        View plain = adapter.createViewHolder(menu, 0).itemView;
        RecyclerView.ViewHolder bound = adapter.createViewHolder(menu, 0);
        // Binding an item with empty size and colours must leave those baselines. Parsing the
        // empty strings would throw NumberFormatException or IllegalArgumentException, so the
        // adapter has to skip them.
        adapter.bindViewHolder(bound, 0);
        TextView layoutText = plain.findViewById(R.id.text);
        TextView text = bound.itemView.findViewById(R.id.text);
        assertEquals(layoutText.getTextSize(), text.getTextSize(), 0.01f);
        assertEquals(layoutText.getCurrentTextColor(), text.getCurrentTextColor());
        assertEquals(dividerColor(plain), dividerColor(bound.itemView));
    }
}
