/*
 * Runs MainActivity twice. The first run uses the stub server's default data, where the release is
 * newer, and expects UpdateActivity to start with the parsed release as a Parcelable bean. The
 * second run starts the server on a copy of the data with the release lowered to the app's version
 * code, waits for every HTTP call to finish, and expects no activity to start.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrezo.finance.TestSupport;
import com.galrezo.finance.bean.CheckUpdateBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The update check MainActivity makes on start (version code 2 against the server's release). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newerReleaseOpensUpdateActivityWithBean() {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check runs asynchronously, so the test waits until something has been started.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        CheckUpdateBean.InnerBean bean = next.getParcelableExtra("bean");
        assertEquals("1.0.2", bean.getAppversion());
        assertEquals("http://update-server.example/finance-1.0.2.apk", bean.getDownloadurl());
        assertEquals("12.6KB", bean.getFilesize());
    }

    @Test
    public void releaseNotNewerOpensNothing() throws Exception {
        // The server's data with its release at the app's own version code 2.
        Path src = Paths.get("stubs/apiserver/data");
        // The TemporaryFolder rule deletes this directory after the test.
        Path dir = tmp.getRoot().toPath();
        Files.copy(src.resolve("news.json"), dir.resolve("news.json"));
        Files.copy(src.resolve("market.json"), dir.resolve("market.json"));
        // replaceFirst needs the exact text "versioncode": 3 with one space; without it nothing
        // changes and the release stays newer.
        Files.writeString(dir.resolve("update.json"),
                Files.readString(src.resolve("update.json")).replaceFirst("\"versioncode\": 3", "\"versioncode\": 2"));
        // The property is only needed while the server starts, and clearing it in finally makes
        // later tests use the default data.
        System.setProperty("apiserver.data", dir.toString());
        try {
            TestSupport.startServer();
        } finally {
            System.clearProperty("apiserver.data");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every request (the check included) answered and its reply run on the main looper.
        Field field = Class.forName("com.galrezo.finance.api.ApiClient$RetrofitHolder").getDeclaredField("okHttpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
        // Only when no call is running or queued, and the replies posted to the main looper have
        // run, does an empty start queue mean nothing was opened.
        TestSupport.waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
