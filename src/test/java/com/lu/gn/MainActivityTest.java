/*
 * Robolectric tests for the menu screen and for the ad refresh that the menu and board screens
 * share. The first two tests click menu buttons and read what the shadow activity recorded: the
 * started intent, or a move of the task to the back. The third test advances virtual main-looper
 * time and watches BaseActivity.adOptions, because with the stub ad view a new options object is
 * the only visible sign of a reload.
 */
package com.lu.gn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.amazon.device.ads.AdTargetingOptions;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void menuShowsHelpAndPrivacyAndStartsEachBoard() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertEquals(MainActivity.HELP_STR, ((TextView) menu.findViewById(R.id.mesg)).getText().toString());
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) menu.findViewById(R.id.webView)).getLastLoadedUrl());

        // These are parallel arrays: the button at each index must start a board of the size at
        // the same index.
        int[] buttons = {R.id.n52, R.id.n53, R.id.n54, R.id.n59};
        int[] sizes = {52, 53, 54, 59};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(MainN34Activity.class.getName(), started.getComponent().getClassName());
            assertEquals(sizes[i], started.getIntExtra("MAX_NUMBER", 0));
        }
    }

    @Test
    public void exitMovesTheTaskToTheBack() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        menu.findViewById(R.id.exit).performClick();
        assertTrue(shadowOf(menu).isTaskMovedToBack());
    }

    @Test
    public void bothScreensReloadTheAdEvery15sUntilDestroyed() {
        // The board gets a MAX_NUMBER extra of a supported size, 52, because without one the
        // screen finishes instead of staying up.
        ActivityController<?>[] screens = {Robolectric.buildActivity(MainActivity.class).setup(),
                Robolectric.buildActivity(MainN34Activity.class, new Intent().putExtra("MAX_NUMBER", 52)).setup()};
        for (ActivityController<?> screen : screens) {
            BaseActivity activity = (BaseActivity) screen.get();
            AdTargetingOptions first = activity.adOptions;
            // Fifteen seconds of virtual time fire one refresh, which swaps in a new
            // AdTargetingOptions object, and another 15 s must swap it again.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            AdTargetingOptions second = activity.adOptions;
            assertNotSame(first, second);
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            assertNotSame(second, activity.adOptions);
            screen.destroy();
            AdTargetingOptions last = activity.adOptions;
            // After destroy, two full periods pass with the same object, which shows the scheduled
            // refresh was stopped.
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            assertSame(last, activity.adOptions);
        }
    }
}
