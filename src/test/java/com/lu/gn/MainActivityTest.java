package com.lu.gn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsHelpAndPrivacyAndStartsEachBoard() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MainActivity.HELP_STR, ((TextView) menu.findViewById(R.id.mesg)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) menu.findViewById(R.id.webView)).getLastLoadedUrl());

        int[] buttons = {R.id.n52, R.id.n53, R.id.n54, R.id.n59};
        int[] sizes = {52, 53, 54, 59};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(MainN34Activity.class.getName(), started.getComponent().getClassName());
            assertEquals(sizes[i], started.getIntExtra("MAX_NUMBER", 0));
        }
    }
}
