/*
 * Tests the price tab of MainActivity: setUp starts the server and providers, builds the activity,
 * starts recording requests and taps rb_price. The helpers look up the PriceFragment's views
 * afresh on each call, so polled conditions work before the tab exists and after it reloads. The
 * tests cover row contents, sort toggling with rollback after a failed load or pull, synchronized
 * horizontal scrolling, pull and idle reloads with the default sort, row taps, and the retry paths
 * of the loading layout.
 */
package com.galrezo.finance.fragment;

import static com.galrezo.finance.util.FormatUtils.formatAmount;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.*;
import com.galrezo.finance.activity.MainActivity;
import com.galrezo.finance.adapter.PriceAdapter;
import com.galrezo.finance.bean.MarketDetailListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PriceFragmentTest {
    /**
     * URL of the first load with no query; sorted loads add field and order.
     */
    private static final String TOP = "http://market-api.example/guavaHomeMarketTop.do";
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private List<String> requests;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.startProviders();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Recording starts before the tab is opened, and firstLoadSendsNoSortAndShowsRows expects
        // the tab's first load as entry 0.
        requests = TestSupport.recordRequests();
        main.findViewById(R.id.rb_price).performClick();
    }

    private void waitRows() {
        // Ready means loading state 1, 30 rows in the adapter and more than three laid-out rows,
        // since the first test reads children 0 to 3 with getChildAt.
        TestSupport.waitUntil(() -> state() == 1 && adapter().getData().size() == 30 && list().getChildCount() > 3);
    }

    private <T extends View> T view(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first PriceFragment that has a view is used; while none has one, the method
            // gives null, which state() turns into -1 and the other helpers would dereference.
            if (f instanceof PriceFragment && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    private RecyclerView list() {
        return view(R.id.recycler_view);
    }

    private PriceAdapter adapter() {
        return (PriceAdapter) list().getAdapter();
    }

    private int state() {
        LoadingLayout layout = view(R.id.loading_layout);
        // -1 stands for no fragment view yet, so waits on state() can begin polling before the tab
        // is built.
        return layout == null ? -1 : layout.getState();
    }

    private boolean shows(int title, int arrow) {
        return view(title).isSelected() && view(arrow).isSelected();
    }

    /** Taps a header cell and waits until its title and the arrow show; returns the URL sent. */
    private String sort(int cell, int title, int arrow) {
        int before = requests.size();
        view(cell).performClick();
        TestSupport.waitUntil(() -> requests.size() > before && shows(title, arrow));
        return requests.get(before);
    }

    @Test
    public void firstLoadSendsNoSortAndShowsRows() {
        waitRows();
        assertEquals(TOP, requests.get(0));
        // Although no sort was sent, the header shows market value descending.
        assertTrue(shows(R.id.tv_market_value, R.id.iv_market_value_down));
        // Expected backgrounds of the index badge on the first four rows.
        int[] badges = {0xFFF73030, 0xFFFF5A27, 0xFFF7A530, 0xFFCCCCCC};
        for (int i = 0; i < 4; i++) {
            MarketDetailListBean coin = adapter().getData().get(i);
            View row = list().getChildAt(i);
            double change = Double.parseDouble(coin.getChange_percent());
            // The expected change text uses Java's double formatting: "1.50" parses to 1.5 and
            // gives "+1.5%", "-2.00" gives "-2.0%", and zero gives "0%" without a sign.
            String percent = change > 0 ? "+" + change + "%" : change < 0 ? change + "%" : "0%";
            List<String> texts = new ArrayList<>();
            TestSupport.collectTexts(row, texts);
            // Row texts in view order: rank i+1, code, name, price, change, volume and market
            // value, with the amounts passed through formatAmount and prefixed with ￥.
            assertEquals(Arrays.asList(String.valueOf(i + 1), coin.getBit_code(), coin.getBit_name(), "￥" + formatAmount(coin.getPrice_rmb()),
                    percent, "￥" + formatAmount(coin.getVol_rmb()), "￥" + formatAmount(coin.getMarket_value())), texts);
            // The text color follows the sign of the change: one color for gains, one for losses
            // and a neutral one for zero.
            assertEquals(change > 0 ? 0xFFE83032 : change < 0 ? 0xFF01B501 : 0xFF333333,
                    ((TextView) row.findViewById(R.id.tv_change_percent)).getCurrentTextColor());
            assertEquals(badges[i], ((ColorDrawable) row.findViewById(R.id.tv_code_index).getBackground()).getColor());
        }
    }

    @Test
    public void headerOnScreenFlipsOtherStartsDescendingFailureRollsBack() {
        waitRows();
        // The active column flips to ascending; a different column then starts descending.
        assertEquals(TOP + "?field=market_value&order=asc", sort(R.id.cl_market_value, R.id.tv_market_value, R.id.iv_market_value_up));
        assertEquals(TOP + "?field=vol_rmb&order=desc", sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_down));

        // With the server stopped, the price tap still sends its request, but after the failure
        // toast the header stays on volume descending and price is left unselected.
        ApiServer.stop();
        int toasts = ShadowToast.shownToastCount();
        view(R.id.cl_current_price).performClick();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(TOP + "?field=price_rmb&order=desc", requests.get(requests.size() - 1));
        assertTrue(shows(R.id.tv_vol, R.id.iv_vol_down));
        assertFalse(view(R.id.tv_current_price).isSelected());
        // The failed price sort is forgotten: volume is still the column on screen, so it flips.
        TestSupport.startServer();
        assertEquals(TOP + "?field=vol_rmb&order=asc", sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_up));

        // A failed pull is forgotten too: volume stays the column on screen and flips again.
        ApiServer.stop();
        SmartRefreshLayout refresh = view(R.id.smart_refresh_layout);
        TestSupport.pullDown(main, refresh);
        // The end of refreshing marks the failed pull as handled; only then is the server
        // restarted.
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        TestSupport.startServer();
        assertEquals(TOP + "?field=vol_rmb&order=desc", sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_down));
    }

    @Test
    public void headerAndRowsScrollInStep() {
        waitRows();
        // Scrolling the header's horizontal view moves every laid-out row's hsv_price to the same
        // offset.
        view(R.id.phsv).scrollTo(60, 0);
        for (int i = 0; i < list().getChildCount(); i++) {
            assertEquals(60, list().getChildAt(i).findViewById(R.id.hsv_price).getScrollX());
        }
        // Scrolling one row the other way moves the header and the other rows too, checked here on
        // row 0.
        list().getChildAt(2).findViewById(R.id.hsv_price).scrollTo(25, 0);
        assertEquals(25, view(R.id.phsv).getScrollX());
        assertEquals(25, list().getChildAt(0).findViewById(R.id.hsv_price).getScrollX());
    }

    @Test
    public void pullAndFiveIdleMinutesSinceLastTouchReloadWithDefaultSort() {
        waitRows();
        // Switching to volume first makes the later return to market value descending observable.
        sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_down);
        SmartRefreshLayout refresh = view(R.id.smart_refresh_layout);
        TestSupport.pullDown(main, refresh);
        assertTrue(refresh.isRefreshing());
        // After the pull, the reload sends market_value desc explicitly, unlike the first load,
        // which sends no query.
        TestSupport.waitUntil(() -> !refresh.isRefreshing() && shows(R.id.tv_market_value, R.id.iv_market_value_down));
        assertEquals(TOP + "?field=market_value&order=desc", requests.get(requests.size() - 1));

        sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_down);
        int before = requests.size();
        // A touch within the idle limit must not trigger a reload.
        TestSupport.touchWithinIdleLimit(main, controller);
        assertEquals(before, requests.size());
        // Once the main looper's clock has moved on by 101 seconds, pausing and resuming the
        // activity reloads with the default sort.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        controller.pause().resume();
        TestSupport.waitUntil(() -> shows(R.id.tv_market_value, R.id.iv_market_value_down));
        // Reading index before checks that the reload was the very first request after the touch.
        assertEquals(TOP + "?field=market_value&order=desc", requests.get(before));
    }

    @Test
    public void rowOrPriceTapOpensCoinPage() {
        waitRows();
        for (int i = 1; i <= 2; i++) {
            View row = list().getChildAt(i);
            (i == 1 ? row : row.findViewById(R.id.ll_price)).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.galrezo.finance.activity.CoinDetailActivity", intent.getComponent().getClassName());
            assertEquals(adapter().getData().get(i).getBit_code(), intent.getStringExtra("bit_code"));
            assertEquals(adapter().getData().get(i).getBit_name(), intent.getStringExtra("coin_name"));
        }
    }

    @Test
    public void failedAndNoNetworkStatesRetry() {
        // The tab's first load is sent only once the main looper runs.
        ApiServer.stop();
        // With the server stopped, the first load fails and the layout settles in state 3.
        TestSupport.waitUntil(() -> state() == 3);
        // Pointing the JVM proxy at a host in the reserved .invalid domain, which never resolves,
        // makes the retry fail another way, shown as state 4.
        System.setProperty("http.proxyHost", "no-such-host.invalid");
        view(R.id.ll_retry).performClick();
        TestSupport.waitUntil(() -> state() == 4);
        TestSupport.startServer();
        // view(R.id.ll_retry) would return the first match in the tree, so the retry button is
        // searched for within the layout's last child instead.
        LoadingLayout layout = view(R.id.loading_layout);
        layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.ll_retry).performClick();
        waitRows();
    }
}
