/*
 * Checks the splash screen's start-up paths. With the storage permission it opens the main screen
 * after a delay. Without it, it either asks directly or first shows a rationale dialog, and a
 * denial shows a toast and closes. A task brought to the front closes at once. Each test starts
 * the server the main screen loads from, then steps the main looper by hand so the delay can be
 * measured.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.widget.RadioButton;

import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.fragment.InfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The only permission the splash asks for in these tests.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void grantedStorageOpensMainWithNewsTabAfterDelay() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // At 1400 ms nothing has started, and by 1600 ms the main screen has, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // The main screen is built from the started intent, so it sees whatever that intent
        // carries; it must open on the news tab with InfoFragment in the container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_info)).isChecked());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof InfoFragment);
    }

    @Test
    public void withoutPermissionAsksAndDenialToastsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no earlier denial, no rationale dialog is shown and the permission is requested
        // directly.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // An empty grant array must leave the screen open.
        splash.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[0]);
        assertFalse(splash.isFinishing());
        // -1 is PackageManager.PERMISSION_DENIED, so this result is a denial.
        splash.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{-1});
        assertEquals("权限拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterEarlierDenialRationaleDialogAsksOnOkayClosesOnNo() {
        // A true rationale flag stands for an earlier denial, so the splash shows its dialog
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("否", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled before checking, since the request may follow the click on a later
        // message; its code must be 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);

        // The rationale flag is still set, so a second splash shows the same dialog; declining it
        // toasts and closes.
        SplashActivity declined = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("权限拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(declined.isFinishing());
    }

    @Test
    public void taskBroughtToFrontClosesAtOnce() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks the splash as brought to the front of a task that
        // is already running.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs, so the close must happen in onCreate, before any permission request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).create().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }
}
