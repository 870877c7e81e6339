/*
 * Starts MainActivity under Robolectric and prints its screen as text, walking the view tree
 * depth-first in layout order: each text view's text and each web view's url.
 */
package com.telvolio.webapp;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvolio.webapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app's launcher activity in its host, Robolectric, and prints its screen: mvn -q test -Dtest=RunApp
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    /**
     * WebView is itself a ViewGroup, so it is tested before the ViewGroup branch; otherwise its
     * inner views would be walked instead of its url printed. Views of any other kind print
     * nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("page: " + ((WebView) view).getUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
