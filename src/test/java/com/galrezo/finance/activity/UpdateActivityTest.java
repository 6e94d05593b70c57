/*
 * Checks the update screen that offers a newer release. It shows the release, downloads the file
 * through UpdateService, offers the install, and lets only a non-forced release be dismissed.
 * releaseFromServer() runs the real update check against the test server to get the release.
 * open() starts the screen with that release as the "bean" extra and routes bindService to a real
 * UpdateService. Downloads finish asynchronously, so the tests wait with TestSupport.waitUntil for
 * the install intent or the failure toast.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.bean.CheckUpdateBean;
import com.galrezo.finance.service.UpdateService;
import com.galrezo.finance.util.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apiserver.ApiServer;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * The application used to build intents, services and notifications; it is set anew before
     * each test.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // FileProvider caches its roots statically, and each test has other file folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** The release as the update check hands it to MainActivity. */
    private static CheckUpdateBean.InnerBean releaseFromServer() {
        // A one-element array lets the callback lambda store the bean, since a captured local must
        // be effectively final.
        CheckUpdateBean.InnerBean[] found = new CheckUpdateBean.InnerBean[1];
        // The callback returns Unit.INSTANCE because it is a Kotlin function type. Only the bean
        // is kept; needUpdate and message are ignored.
        UpdateChecker.INSTANCE.checkUpdate(new Object(), (needUpdate, bean, message) -> {
            found[0] = bean;
            return Unit.INSTANCE;
        });
        // The check answers asynchronously, so this blocks until the callback has stored a bean.
        TestSupport.waitUntil(() -> found[0] != null);
        return found[0];
    }

    private UpdateActivity open(CheckUpdateBean.InnerBean bean) {
        Intent intent = new Intent(app, UpdateActivity.class).putExtra("bean", bean);
        // setup() runs create, start and resume, so the screen has shown the release before it is
        // returned.
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        // Robolectric creates no bound service by itself: bindService gets the real service's binder.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // Registering the service's own binder for its component means a later bindService from
        // the activity reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class), service.onBind(null));
        return activity;
    }

    private static String text(UpdateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadWritesApkNotifiesAndOffersInstall() throws Exception {
        UpdateActivity activity = open(releaseFromServer());
        List<String> texts = new ArrayList<>();
        // Texts are collected in view order, so the indexes below follow the layout from the top:
        // name, version, size, release notes.
        TestSupport.collectTexts(TestSupport.content(activity), texts);
        assertEquals("Galrezo Finance", texts.get(0));
        assertEquals("版本：1.0.2", texts.get(1));
        assertEquals("大小：12.6KB", texts.get(2));
        assertTrue(texts.get(3).startsWith("1. 行情页新增排序记忆"));

        activity.findViewById(R.id.btn_update).performClick();
        // The click starts UpdateService as a started service, in addition to the binding.
        assertEquals(UpdateService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI names the FileProvider authority and the update_external root for update.apk in
        // the app's external files folder. Because that folder differs in each test, sCache is
        // reset in setUp.
        assertEquals("content://com.galrezo.finance.fileprovider/update_external/update.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The written update.apk must match the server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/apiserver/data/files/finance-1.0.2.apk")),
                Files.readAllBytes(new File(activity.getExternalFilesDir(null), "update.apk").toPath()));
        assertEquals("100%", text(activity, R.id.tv_update_progress));
        assertEquals(activity.getString(R.string.update_install), text(activity, R.id.btn_update));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download posts its notification under id 1001 on the update_id channel, with the app
        // name as title and the launcher icon.
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("update_id", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }

    @Test
    public void failedDownloadToastsAndCanBeRetried() {
        UpdateActivity activity = open(releaseFromServer());
        Button button = activity.findViewById(R.id.btn_update);
        // With the server stopped, the download fails.
        ApiServer.stop();
        button.performClick();
        // The button turns disabled as soon as the download starts.
        assertFalse(button.isEnabled());
        TestSupport.waitUntil(() -> activity.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the button is enabled again with the retry text, the progress bar is
        // hidden, and no install intent has been started.
        assertTrue(button.isEnabled());
        assertEquals(activity.getString(R.string.update_retry), button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pb_update).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the server restarted, clicking again reaches the install intent, so a failed
        // download leaves the screen able to try again.
        TestSupport.startServer();
        button.performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void onlyAForcedReleaseCannotBeDismissed() {
        CheckUpdateBean.InnerBean forced = releaseFromServer();
        // Setting the flag to "1" on the fetched release marks it as forced before the screen
        // reads it.
        forced.set_force_update_android("1");
        UpdateActivity forcedActivity = open(forced);
        assertEquals(View.GONE, forcedActivity.findViewById(R.id.tv_update_cancel).getVisibility());
        // Back is swallowed for a forced release, and the screen stays open.
        forcedActivity.onBackPressed();
        assertFalse(forcedActivity.isFinishing());

        // Each open fetches its own release through a new check, and these releases are not marked
        // forced.
        UpdateActivity normal = open(releaseFromServer());
        normal.onBackPressed();
        assertTrue(normal.isFinishing());
        UpdateActivity other = open(releaseFromServer());
        other.findViewById(R.id.tv_update_cancel).performClick();
        assertTrue(other.isFinishing());
    }
}
