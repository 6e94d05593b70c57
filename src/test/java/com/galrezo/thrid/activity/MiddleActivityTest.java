/*
 * Checks the LinkedME deep-link path: once ThirdInitProvider is set up, LinkedME names
 * MiddleActivity as its handle activity, and starting MiddleActivity opens SplashActivity in a new
 * task and finishes at once.
 */
package com.galrezo.thrid.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrezo.finance.activity.SplashActivity;
import com.galrezo.thrid.ThirdInitProvider;
import com.microquation.linkedme.android.LinkedME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MiddleActivityTest {

    @Test
    public void deepLinkHandleActivityOpensTheAppAndCloses() {
        // The platform creates the provider at process start; Robolectric does so only when asked.
        Robolectric.setupContentProvider(ThirdInitProvider.class, "com.galrezo.finance.ThirdInitProvider");
        assertEquals(MiddleActivity.class.getName(), LinkedME.getInstance().getHandleActivity());

        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class).setup().get();
        // The first activity that MiddleActivity starts must be the splash screen.
        Intent launched = shadowOf(middle).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(middle.isFinishing());
    }
}
