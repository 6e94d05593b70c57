/*
 * Tests the entries of MainActivity's "mine" tab, which setUp opens by tapping rb_mine and running
 * the main looper. Each test taps one entry and checks what follows through Robolectric's queue of
 * started activities, the latest popup, toast and clipboard, and the last event in
 * MobclickAgent.events.
 */
package com.galrezo.finance.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.activity.MainActivity;
import com.galrezo.finance.activity.SettingsActivity;
import com.galrezo.thrid.activity.ShareActionActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Expected both as the share target_url and as the text copied to the clipboard.
     */
    private static final String LINK = "https://lkme.cc/APP_ID/LINK_ID";
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started, past the update screen the main screen's own check may open. */
    private Intent started() {
        Intent intent;
        // Each call removes one intent from the queue; the loop skips UpdateActivity starts and
        // ends with null once the queue is empty, which is what assertNull(started()) relies on.
        do intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().endsWith("UpdateActivity"));
        return intent;
    }

    private String lastEvent() {
        // Throws if no event has been logged yet, since the index is the size minus one.
        return MobclickAgent.events.get(MobclickAgent.events.size() - 1).getKey();
    }

    @Test
    public void inviteSharesThroughShareActionOrCopiesLink() {
        main.findViewById(R.id.cl_invite_friend).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = popup.getContentView().findViewById(R.id.gv_share);
        // Position 2 of the share grid leads to ShareActionActivity with the same position, the
        // invite title and content, and the link.
        grid.performItemClick(null, 2, 2);
        Intent share = started();
        assertEquals(ShareActionActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("position", -1));
        assertEquals("示例资讯|示例资讯-带你走进区块链的世界", share.getStringExtra("title") + "|" + share.getStringExtra("content"));
        assertEquals(LINK, share.getStringExtra("target_url"));

        // Position 4 starts no activity; it copies the link to the clipboard and shows a toast.
        grid.performItemClick(null, 4, 4);
        assertNull(started());
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensMarketOnlyWhenAnAppTakesIt() {
        main.findViewById(R.id.cl_market_score).performClick();
        // With no activity that resolves the market intent, the tap only shows a toast, yet it
        // still logs the click event.
        assertEquals("未发现应用市场", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        assertEquals("set_page_click_mark", lastEvent());

        Uri uri = Uri.parse("market://details?id=com.galrezo.finance");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Registering a ResolveInfo for the same ACTION_VIEW intent lets the package manager find
        // a handler, so the second tap starts it with the market URI as data.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
        main.findViewById(R.id.cl_market_score).performClick();
        assertEquals(uri, started().getData());
    }

    @Test
    public void settingsOpensSettingsAndLogsStayTime() {
        main.findViewById(R.id.cl_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("set_page_visit", lastEvent());
        // The event's value map must carry a stay_time entry.
        assertNotNull(MobclickAgent.events.get(MobclickAgent.events.size() - 1).getValue().get("stay_time"));
    }
}
