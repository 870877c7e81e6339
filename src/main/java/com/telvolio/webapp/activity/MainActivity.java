/*
 * Shows a web page under a horizontal menu built from three parallel string-array resources, and
 * registers for push on every creation. A push-opened start carries url and title extras that
 * replace the main page and set the title, while tapping a menu row loads that row's link through
 * menuItemClick. A local receiver, live from onCreate to onDestroy, logs the result code of topic
 * subscriptions.
 */
package com.telvolio.webapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebView;

import com.galdaria.pushlibrary.mi.MiPushManager;
import com.telvolio.webapp.ke.R;
import com.telvolio.webapp.menu.MenuAdapter;
import com.telvolio.webapp.uiconfig.LayoutItem;
import com.telvolio.webapp.views.MenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements MenuItemClickListener {
    private WebView webView;

    /**
     * Reads the result code as a string extra and only logs it, giving lines such as
     * subscribe-topic code 0.
     */
    private final BroadcastReceiver miReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("MainActivity", "subscribe-topic code " + intent.getStringExtra("code"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);

        String[] titles = getResources().getStringArray(R.array.menu_titles);
        String[] sizes = getResources().getStringArray(R.array.menu_title_sizes);
        String[] links = getResources().getStringArray(R.array.menu_links);
        List<LayoutItem> items = new ArrayList<>();
        // Sizes and links are indexed by the titles' positions, so those arrays need at least as
        // many entries as titles or this throws ArrayIndexOutOfBoundsException; extra entries are
        // ignored.
        for (int i = 0; i < titles.length; i++) {
            items.add(new LayoutItem(titles[i], sizes[i], links[i]));
        }
        RecyclerView menu = findViewById(R.id.rvMenu);
        menu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The two colour strings go to the adapter as given; the tests expect an empty string to
        // leave the layout's own colours.
        menu.setAdapter(new MenuAdapter(this, items, getString(R.string.menu_title_color), getString(R.string.menu_divider_color)));

        // a page that push opens comes with its url and title
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // A null title extra sets a null title; the url still loads.
            setTitle(getIntent().getStringExtra("title"));
        }
        webView.loadUrl(url != null ? url : getString(R.string.main_url));

        // The true, the icon and the sound resource end up in PushUtils.isOpen, iconNotification
        // and sound, which later notifications use.
        new MiPushManager().registerPush(this, getString(R.string.push_app_id), getString(R.string.push_app_key),
                true, R.drawable.ic_launcher, getResources().getInteger(R.integer.push_sound));
        // Only broadcasts sent through LocalBroadcastManager in this process with exactly this
        // action reach miReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(miReceiver, new IntentFilter("com.telvolio.webapp.activity.MainActivity.Mi"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate so the manager keeps no reference to a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(miReceiver);
        super.onDestroy();
    }

    @Override
    public void menuItemClick(LayoutItem item) {
        // Called back from the menu's row clicks; replaces the current page with the item's link.
        webView.loadUrl(item.getLink());
    }
}
