/*
 * Checks the recommended news list on page 0 of the main screen and holds the helpers that
 * InfoListFragmentTest reuses. open() shows a page and waits until its LoadingLayout leaves state
 * 0. The tests then read the adapter's data, rows as joined texts, and the layout state: 1 loaded,
 * 2 empty, 3 after an HTTP error, 4 with no server. Pull-to-refresh puts new articles on top with
 * a notice row. Scrolling to the end loads the next page until a short page ends paging. A
 * read-count event from the article screen updates the matching row.
 */
package com.galrezo.finance.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.activity.ArticleDetailActivity;
import com.galrezo.finance.activity.MainActivity;
import com.galrezo.finance.adapter.CategoryPagerAdapter;
import com.galrezo.finance.adapter.RecommendListAdapter;
import com.galrezo.finance.bean.RecommendListBean;
import com.galrezo.finance.bean.UpdateArticleBean;
import com.galrezo.finance.util.FormatUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InfoListFragment2Test {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Starts the main screen, shows the news page at the position and waits for its list. */
    static RecyclerView open(int position) {
        // Each call builds a new main screen, so a second open starts the page afresh while
        // SharedPrefs and the server keep their state.
        ViewPager pager = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        // Setting the current item is enough to create that page's view, and the list is found
        // inside it.
        RecyclerView list = ((CategoryPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_view);
        // State 0 lasts until the first reply, so any other state means the first load has ended.
        TestSupport.waitUntil(() -> state(list) != 0);
        return list;
    }

    static ViewPager pager(RecyclerView list) {
        // The list's context is the hosting activity, which holds the pager.
        return ((Activity) list.getContext()).findViewById(R.id.view_pager);
    }

    /** The texts shown in the row at the adapter position, joined by "|". */
    static String row(RecyclerView list, int position) {
        // Idling first lets pending adapter changes lay out the row before its view holder is
        // looked up.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        TestSupport.collectTexts(list.findViewHolderForAdapterPosition(position).itemView, texts);
        return String.join("|", texts);
    }

    static int state(RecyclerView list) {
        // The list sits in a SmartRefreshLayout inside the LoadingLayout, hence the two getParent
        // calls.
        return ((LoadingLayout) list.getParent().getParent()).getState();
    }

    /** Clicks the retry of the overlay added last. */
    static void retry(RecyclerView list) {
        ViewGroup loading = (ViewGroup) list.getParent().getParent();
        // The newest overlay is the last child, so after several failures the retry pressed is the
        // one on top.
        loading.getChildAt(loading.getChildCount() - 1).findViewById(R.id.ll_retry).performClick();
    }

    /** Points the proxy setting at a server that answers every request with HTTP 500. */
    static HttpServer failingServer() throws Exception {
        // Port 0 asks the system for a free port, which is then read back for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // A response length of -1 sends the 500 with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Taps the first row once the refresh header is gone; returns the article page's article_id. */
    static int tapFirstRow(RecyclerView list) {
        // Idling 1500 ms lets the notice row at the top go, so position 0 is the first article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent;
        // Queued intents are taken one by one until the article screen's intent is found; any
        // earlier ones are dropped.
        do intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(ArticleDetailActivity.class.getName()));
        return intent.getIntExtra("article_id", -1);
    }

    /** Posts what the article page posts once an article has been read. */
    static void postRead(int id, int readNum) {
        UpdateArticleBean read = new UpdateArticleBean();
        read.setId(id);
        read.setReadNum(readNum);
        // The event is posted under the update_article_info tag, the one the list reacts to.
        EventBus.getDefault().post(read, "update_article_info");
    }

    private static void touch(View view, int action, int y) {
        long t = SystemClock.uptimeMillis();
        // A touch at x 100 and the given y, with down time and event time both now and no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    private List<RecommendListBean> data(RecyclerView list) {
        return ((RecommendListAdapter) list.getAdapter()).getData();
    }

    @Test
    public void pullScalesLogoRefreshesWithGifAndHeaderTellsNewCount() {
        RecyclerView list = open(0);
        // The list's parent is the refresh layout, which holds the logo and gif header views.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        View logo = refresh.findViewById(R.id.iv_finance);
        View gif = refresh.findViewById(R.id.iv_gif);
        int firstId = data(list).get(0).getId();
        // Waits out the first load's notice row so the pull starts from a settled list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        touch(refresh, MotionEvent.ACTION_DOWN, 0);
        touch(refresh, MotionEvent.ACTION_MOVE, 20);
        touch(refresh, MotionEvent.ACTION_MOVE, 40);
        // A 40 px pull only scales the logo to between 0 and 1 and keeps the gif hidden; it does
        // not refresh.
        assertTrue(logo.getScaleX() > 0 && logo.getScaleX() < 1);
        assertEquals(View.INVISIBLE, gif.getVisibility());
        // Pulling to 200 px and releasing passes the refresh threshold, and the gif replaces the
        // logo.
        touch(refresh, MotionEvent.ACTION_MOVE, 200);
        touch(refresh, MotionEvent.ACTION_UP, 200);
        assertTrue(refresh.isRefreshing());
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertEquals(View.INVISIBLE, logo.getVisibility());

        // The refresh adds 10 new articles to the 10 shown, so the list reaches 20 and the old
        // first article moves to index 10.
        TestSupport.waitUntil(() -> data(list).size() == 20);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // Row 0 is the notice for the 10 new articles.
        assertEquals("已为您更新10篇精彩文章", row(list, 0));
        assertEquals(firstId, data(list).get(10).getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms the notice is gone, leaving the 20 article rows and one more row.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void pagingEndsOnShortPageThenNothingNewOrEmpty() {
        RecyclerView list = open(0);
        // Scrolling to the last row asks for the next page: 10 becomes 30, then a page of only 2
        // makes 32.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> data(list).size() == 30);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> data(list).size() == 32);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A page shorter than the others ends paging, so the last row is the end-of-list row.
        assertEquals("没有更多了", row(list, list.getAdapter().getItemCount() - 1));

        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // Once every article has been sent, a refresh brings nothing new: row 0 shows the
        // nothing-new notice and the 32 stay.
        TestSupport.waitUntil(() -> !((SmartRefreshLayout) list.getParent()).isRefreshing());
        list.scrollToPosition(0);
        assertEquals("无更多新内容了哦~", row(list, 0));
        assertEquals(32, data(list).size());

        // Every article has been given to this device: a new start gets an empty first reply.
        assertEquals(2, state(open(0)));
    }

    @Test
    public void errorsShowFailedAndNoNetworkWithRetryAndToastOnlyWhileVisible() throws Exception {
        // The failing server answers every request with 500, so the first load ends in state 3.
        HttpServer failing = failingServer();
        RecyclerView list = open(0);
        assertEquals(3, state(list));
        // With both servers down, the retry cannot connect and ends in state 4.
        failing.stop(0);
        ApiServer.stop();
        retry(list);
        TestSupport.waitUntil(() -> state(list) == 4);
        TestSupport.startServer();
        // With the server restarted, the retry loads the first 10 articles.
        retry(list);
        TestSupport.waitUntil(() -> state(list) == 1);
        assertEquals(10, data(list).size());

        ApiServer.stop();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // A failed refresh keeps the loaded list in state 1 and only toasts.
        refresh.autoRefresh();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
        assertEquals(1, state(list));
        refresh.autoRefresh();
        // The second failed refresh ends after page 1 is shown, so the hidden list gives no toast
        // and the count stays at 1.
        pager(list).setCurrentItem(1);
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void firstLoadShowsRowsAndTapOpensArticleWhoseReadCountRises() {
        RecyclerView list = open(0);
        assertEquals(10, data(list).size());
        RecommendListBean first = data(list).get(0);
        int count = first.getRead_number();
        // On first load row 1 holds the first article. Its texts are the title, the author and the
        // formatted read count.
        assertEquals(first.getTitle() + "|" + first.getAuthor_name() + "|" + FormatUtils.formatCount(count) + "阅读", row(list, 1));
        // A cover drawable shows the row's image was loaded.
        assertNotNull(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_cover)).getDrawable());

        assertEquals(first.getId(), tapFirstRow(list));
        // A larger count replaces the shown one. If count is 120, this makes 5120, and posting 3
        // next makes 5121.
        postRead(first.getId(), count + 5000);
        TestSupport.waitUntil(() -> first.getRead_number() == count + 5000);
        // A smaller count than the one shown adds one.
        postRead(first.getId(), 3);
        TestSupport.waitUntil(() -> first.getRead_number() == count + 5001);
        // The first article is now at row 0 and shows the raised count.
        assertTrue(row(list, 0).endsWith("|" + FormatUtils.formatCount(count + 5001) + "阅读"));
    }
}
