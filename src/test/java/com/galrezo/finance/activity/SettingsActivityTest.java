/*
 * Drives the settings screen through Robolectric and checks each control by its visible result and
 * the analytics event it records. Each test builds a fresh activity with start(). State that must
 * outlive one screen, such as the push-stopped flag, is read back by building a second activity.
 * lastEvent() reads only the newest entry of MobclickAgent.events, so every event check must come
 * right after the click that records it.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.Switch;
import android.widget.TextView;

import com.galrezo.finance.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String lastEvent() {
        // Takes the last element of the events list; with no recorded event the index is -1 and
        // get throws.
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1).toString();
    }

    @Test
    public void pushSwitchShowsAndTogglesStoppedStateAcrossRestart() {
        Switch push = start().findViewById(R.id.switch_message_push);
        // Push is not stopped at the start, so the switch begins checked.
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertEquals("click_message_notification_type={on_or_off=1}", lastEvent());

        // A second activity reads the stopped state anew, so its switch shows off; clicking it
        // resumes push and records on_or_off=0.
        Switch again = start().findViewById(R.id.switch_message_push);
        assertFalse(again.isChecked());
        again.performClick();
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        assertEquals("click_message_notification_type={on_or_off=0}", lastEvent());
    }

    @Test
    public void cacheSizeIsShownAndClearingEmptiesTheFolders() throws Exception {
        // Mounting external storage lets getExternalCacheDir return a folder for the second file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File inner = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        File outer = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "b.bin");
        // The inner file sits in a subfolder, so both the size and the clearing must reach nested
        // folders.
        inner.getParentFile().mkdirs();
        Files.write(inner.toPath(), new byte[1024 * 1024]);
        Files.write(outer.toPath(), new byte[512 * 1024]);

        SettingsActivity settings = start();
        TextView cache = settings.findViewById(R.id.tv_cache);
        // 1024 * 1024 bytes inside plus 512 * 1024 outside is 1.5 MiB, shown with two decimals as
        // 1.50M.
        assertEquals("1.50M", cache.getText().toString());
        settings.findViewById(R.id.fl_clean_cache).performClick();
        assertEquals("0.00M", cache.getText().toString());
        assertEquals("清理缓存完毕", ShadowToast.getTextOfLatestToast());
        // Both files must be gone: the one in the app cache and the one in external cache.
        assertFalse(inner.exists() || outer.exists());
    }

    @Test
    public void aboutOpensAboutUsWithVersionAndBackCloses() {
        SettingsActivity settings = start();
        settings.findViewById(R.id.fl_about_us).performClick();
        assertEquals("set_page_click_aboutus={}", lastEvent());
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        // The About screen is built from that intent, as the system would start it.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.0.1", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
