/*
 * Tests CoinDetailActivity against the stub ApiServer and the providers TestSupport starts. It
 * covers the price block, the line chart for each period tab, the market table in
 * MarketDetailFragment with paging, pull-to-refresh, the error states with retry, the change arrow
 * and the idle reload. TestSupport records every request URL in order, so tests check which
 * endpoint and parameters each action sent by reading the last entries. open waits for the page to
 * settle before any assertion, and the other helpers read chart points, axis labels, table rows
 * and LoadingLayout states.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.*;
import com.galrezo.finance.fragment.MarketDetailFragment;
import com.galrezo.finance.util.FormatUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class CoinDetailActivityTest {
    /**
     * Endpoint suffixes are appended to this base; for example API +
     * "KlineApi.do?bitCode=BTC&chartStep=1" is the week chart request.
     */
    private static final String API = "http://market-api.example/guavaMarketBitDetail";
    private List<String> requests;
    private ActivityController<CoinDetailActivity> controller;
    private CoinDetailActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.startProviders();
        // Request URLs are listed in the order they were sent, so the last entry is the most
        // recent request.
        requests = TestSupport.recordRequests();
    }

    private void open(String code, int pageState) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinDetailActivity.class)
                .putExtra("bit_code", code).putExtra("coin_name", "Name of " + code);
        controller = Robolectric.buildActivity(CoinDetailActivity.class, intent).setup();
        activity = controller.get();
        // On success (state 1) it also waits for the first table page of 30 rows, so every test
        // starts from a fully loaded screen.
        TestSupport.waitUntil(() -> state(R.id.loading_layout) == pageState && (pageState != 1 || rows() == 30));
    }

    private int state(int id) {
        return ((LoadingLayout) activity.findViewById(id)).getState();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LineData chart() {
        return ((LineChart) activity.findViewById(R.id.line_chart)).getData();
    }

    private int points() {
        return chart() == null ? 0 : chart().getEntryCount();
    }

    private String xLabel() {
        AxisBase axis = ((LineChart) activity.findViewById(R.id.line_chart)).getXAxis();
        // Formatting x position 0 shows which date format the current period uses.
        return axis.getValueFormatter().getFormattedValue(0, axis);
    }

    private RecyclerView table() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The table lives in MarketDetailFragment's view, and the method returns null until
            // that view exists.
            if (f instanceof MarketDetailFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    private int rows() {
        return table() == null || table().getChildCount() == 0 ? 0 : ((BaseQuickAdapter<?, ?>) table().getAdapter()).getData().size();
    }

    private void retry(int id) {
        LoadingLayout layout = activity.findViewById(id);
        // The retry button is searched only in the layout's last child, so each of the two
        // LoadingLayouts retries its own load.
        layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.ll_retry).performClick();
    }

    /** Taps a period tab and waits for its chart. */
    private void tab(int id, int step, int count, String labelPattern) {
        activity.findViewById(id).performClick();
        TestSupport.waitUntil(() -> points() == count && state(R.id.loading_layout_k_line) == 1);
        // The last recorded request must be the K-line request for this step.
        assertEquals(API + "KlineApi.do?bitCode=BTC&chartStep=" + step, requests.get(requests.size() - 1));
        assertTrue(xLabel(), xLabel().matches(labelPattern));
    }

    @Test
    public void showsTitlePriceBlockRankDayChartAndMarketTable() {
        open("BTC", 1);
        assertEquals(API + "Api.do?bitCode=BTC", requests.get(0));
        assertEquals("Name of BTC", text(R.id.tv_title));
        // Each of the three amounts must be ￥ followed by digits, dots or the unit characters in
        // the pattern.
        assertTrue((text(R.id.tv_current_price) + text(R.id.tv_vol) + text(R.id.tv_market_value)).matches("(￥[\\d.万亿]+){3}"));
        assertEquals("第1名", text(R.id.tv_rank));
        String change = text(R.id.tv_change_percent);
        // The expected text color depends on the sign: one color for "+", another for "-" and a
        // third otherwise.
        assertEquals(change.startsWith("+") ? 0xFFE83032 : change.startsWith("-") ? 0xFF01B501 : 0xFF333333,
                ((TextView) activity.findViewById(R.id.tv_change_percent)).getCurrentTextColor());

        assertTrue(activity.findViewById(R.id.tv_day).isSelected());
        assertEquals(13, points());
        assertTrue(xLabel(), xLabel().matches("\\d\\d:\\d\\d"));
        AxisBase y = ((LineChart) activity.findViewById(R.id.line_chart)).getAxisLeft();
        assertEquals("$" + FormatUtils.formatNumber(1234.5), y.getValueFormatter().getFormattedValue(1234.5, y));
        // The y axis is padded 5% above the data maximum and 5% below the minimum, with a
        // tolerance of 0.1%; a maximum of 100 gives 105.
        assertEquals(chart().getYMax() * 1.05, y.getAxisMaximum(0), 1e-3 * chart().getYMax());
        assertEquals(chart().getYMin() * 0.95, y.getAxisMinimum(0), 1e-3 * chart().getYMin());
    }

    @Test
    public void periodTabsLoadTheirStepAndSelectedTabSendsNothing() {
        open("BTC", 1);
        // The steps run day 0, week 1, month 2, year 3 and all 4, with 13, 25, 36, 48 and 56
        // points.
        tab(R.id.tv_week, 1, 25, "\\d\\d-\\d\\d");
        tab(R.id.tv_month, 2, 36, "\\d\\d-\\d\\d");
        tab(R.id.tv_year, 3, 48, "\\d\\d-\\d\\d");
        tab(R.id.tv_all, 4, 56, "\\d\\d/\\d\\d");
        int sent = requests.size();
        activity.findViewById(R.id.tv_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the tab that is already selected must send no request.
        assertEquals(sent, requests.size());
        tab(R.id.tv_day, 0, 13, "\\d\\d:\\d\\d");
    }

    @Test
    public void pullReloadsAllAndResetsTableAndChart() {
        open("BTC", 1);
        tab(R.id.tv_week, 1, 25, "\\d\\d-\\d\\d");
        // Reaching row 30 loads table page 2, which adds 5 rows for 35.
        table().scrollToPosition(30);
        TestSupport.waitUntil(() -> rows() == 35);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        // The pull reloads the detail, resets the tabs to day and replaces the table with the
        // first 30 rows.
        TestSupport.pullDown(activity, refresh);
        assertTrue(refresh.isRefreshing());
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(API + "Api.do?bitCode=BTC", requests.get(requests.size() - 1));
        assertTrue(activity.findViewById(R.id.tv_day).isSelected() && !activity.findViewById(R.id.tv_week).isSelected());
        assertEquals(13, points());
        assertEquals(30, rows());
        // Back on the first page, scrolling asks for page 2 again.
        table().scrollToPosition(30);
        TestSupport.waitUntil(() -> rows() == 35);
        // pageNow=2 shows that the pull reset the page counter.
        assertTrue(requests.get(requests.size() - 1).contains("pageNow=2&"));
    }

    @Test
    public void badOrFailedRepliesShowErrorStatesThatRetry() {
        // An unknown code gives state 3. With the server stopped, the BTC load also ends in state
        // 3.
        open("XXX", 3);
        ApiServer.stop();
        open("BTC", 3);
        TestSupport.startServer();
        retry(R.id.loading_layout);
        TestSupport.waitUntil(() -> state(R.id.loading_layout) == 1 && points() == 13);

        ApiServer.stop();
        activity.findViewById(R.id.tv_week).performClick();
        TestSupport.waitUntil(() -> state(R.id.loading_layout_k_line) == 3);
        // A failed K-line load only changes the chart's own LoadingLayout, and the page stays in
        // state 1.
        assertEquals(1, state(R.id.loading_layout));
        TestSupport.startServer();
        retry(R.id.loading_layout_k_line);
        TestSupport.waitUntil(() -> points() == 25 && state(R.id.loading_layout_k_line) == 1);
        assertEquals(API + "KlineApi.do?bitCode=BTC&chartStep=1", requests.get(requests.size() - 1));

        // A failed pull shows the page's error state; its retry brings the page back.
        ApiServer.stop();
        TestSupport.pullDown(activity, activity.findViewById(R.id.smart_refresh_layout));
        TestSupport.waitUntil(() -> state(R.id.loading_layout) == 3);
        TestSupport.startServer();
        retry(R.id.loading_layout);
        TestSupport.waitUntil(() -> state(R.id.loading_layout) == 1);
    }

    @Test
    public void arrowFollowsTheSignOfEachReload() {
        String[] change = {"0"};
        // Every reply has the change_percent value inside market_bit_detail replaced by change[0].
        // The one-element array lets the lambda see each new value.
        TestSupport.rewriteReplies(body -> body.replaceFirst("(\"market_bit_detail\":\\{[^}]*\"change_percent\":\")[^\"]*", "$1" + change[0]));
        open("BTC", 1);
        ImageView arrow = activity.findViewById(R.id.iv_arrow);
        // With a change of "0" the arrow stays hidden.
        assertEquals(View.GONE, arrow.getVisibility());
        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh_layout);
        for (String next : new String[]{"-1.5", "2.5", "-1.5"}) {
            change[0] = next;
            TestSupport.pullDown(activity, refresh);
            TestSupport.waitUntil(() -> !refresh.isRefreshing());
            // A positive value gains a "+" prefix, and every value gets "%".
            assertEquals((next.startsWith("-") ? "" : "+") + next + "%", text(R.id.tv_change_percent));
            assertEquals(View.VISIBLE, arrow.getVisibility());
            // The signs alternate, so each reload must set both the rotation and the color filter
            // again rather than keep the previous ones.
            assertEquals(next.startsWith("-") ? 180f : 0f, arrow.getRotation(), 0f);
            assertEquals(next.startsWith("-"), arrow.getColorFilter() == null);
        }
    }

    @Test
    public void reloadsAfterFiveIdleMinutesCountedFromLastTouchAndBackCloses() {
        open("BTC", 1);
        int before = requests.size();
        TestSupport.touchWithinIdleLimit(activity, controller);
        // Touches inside the idle limit cause no reload.
        assertEquals(before, requests.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(101));
        controller.pause().resume();
        // After another 101 s of looper time, the resume starts a reload once the idle limit since
        // the last touch has passed.
        TestSupport.waitUntil(() -> requests.size() > before);
        assertEquals(API + "Api.do?bitCode=BTC", requests.get(before));

        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
