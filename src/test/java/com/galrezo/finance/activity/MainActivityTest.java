/*
 * Checks MainActivity's double back press, which first shows a toast and then finishes every open
 * activity. It also checks the swipe from the left edge that closes screens other than
 * MainActivity. swipe sends a down, move and up sequence at a fixed height from one x to another.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;

import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstBackToastsSecondWithinTwoSecondsClosesEveryActivity() {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast; the second also finishes SettingsActivity, which
        // was not the screen pressed.
        assertFalse(main.isFinishing() || settings.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing() && settings.isFinishing());
    }

    @Test
    public void swipeRightFromLeftEdgeClosesOtherScreensButNotMain() {
        TestSupport.startServer();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A swipe that starts at x 100 is not from the edge, and one from 5 to 150 is too short.
        // Only the swipe from 5 to 230 closes the screen.
        swipe(settings, 100, 330);
        swipe(settings, 5, 150);
        assertFalse(settings.isFinishing());
        swipe(settings, 5, 230);
        assertTrue(settings.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        swipe(main, 5, 230);
        assertFalse(main.isFinishing());
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // Three events 10 ms apart at y 300, with the move at the midpoint between the start and
        // end x.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }
}
