package com.sf.leafnet.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

/** The web page screen: the handheld's keys reach the page while no soft keyboard shows. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** On a handheld with a 48 dp on-screen navigation bar and no keyboard shown, a pressed key reaches the page. */
    @Test
    public void aKeyReachesThePageAboveANavigationBar() {
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(720 - 48); // the app's area ends above the bar
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1/page").putExtra("web_title", "Page");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        WebView page = screen.findViewById(com.sf.leafnet.oldnet.R.id.wv_query_content);
        assertEquals("javascript: pressNumber('" + KeyEvent.KEYCODE_5 + "')", shadowOf(page).getLastLoadedUrl());
    }
}
