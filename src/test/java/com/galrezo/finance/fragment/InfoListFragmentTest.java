/*
 * Checks the category news lists that follow the recommended page, using InfoListFragment2Test's
 * helpers. Each category page keeps three things in SharedPrefs, under its category id: the newest
 * and oldest source times shown, in seconds, and a cached JSON copy of its items. A first load
 * fills them, and paging lowers the oldest bound. A restart puts the items newer than the stored
 * newest bound above the cached ones. Page 1 is the real-time list, keyed by real_time, and mixes
 * categories.
 */
package com.galrezo.finance.fragment;

import static com.galrezo.finance.fragment.InfoListFragment2Test.postRead;
import static com.galrezo.finance.fragment.InfoListFragment2Test.retry;
import static com.galrezo.finance.fragment.InfoListFragment2Test.row;
import static com.galrezo.finance.fragment.InfoListFragment2Test.open;
import static com.galrezo.finance.fragment.InfoListFragment2Test.state;
import static com.galrezo.finance.fragment.InfoListFragment2Test.tapFirstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.support.v7.widget.RecyclerView;

import com.galrezo.base.util.SharedPrefs;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.adapter.InfoListAdapter;
import com.galrezo.finance.bean.InfoListBean;
import com.galrezo.finance.util.FormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InfoListFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static List<InfoListBean.DataBean> data(RecyclerView list) {
        // The adapter's own list is returned, so a list held by a test grows as pages load.
        return ((InfoListAdapter) list.getAdapter()).getData();
    }

    private static long seconds(InfoListBean.DataBean item) throws Exception {
        // Parses source_time in the default time zone and drops the milliseconds, matching the
        // seconds stored in SharedPrefs.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getSource_time()).getTime() / 1000;
    }

    @Test
    public void categoryRefreshKeepsBoundsAndCacheAndPagingEndsOnShortPage() throws Exception {
        // Page 2 carries category id "1", so its keys start with 1_.
        RecyclerView list = open(2);
        List<InfoListBean.DataBean> items = data(list);
        assertEquals(10, items.size());
        assertEquals(Set.of("政策"), items.stream().map(InfoListBean.DataBean::getType_text).collect(Collectors.toSet()));
        // The newest bound comes from the first item and the oldest from the tenth.
        assertEquals(seconds(items.get(0)), SharedPrefs.getLong("1_maxTime"));
        assertEquals(seconds(items.get(9)), SharedPrefs.getLong("1_minTime"));
        // The cache must hold the tenth item's id as a JSON field followed by a comma.
        assertTrue(SharedPrefs.getString("1_cache").contains("\"id\":" + items.get(9).getId() + ","));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The next page has only 3 items, 13 in all. items.get(12) works because items is the
        // adapter's live list.
        TestSupport.waitUntil(() -> data(list).size() == 13);
        // The oldest bound moves down to the last paged item.
        assertEquals(seconds(items.get(12)), SharedPrefs.getLong("1_minTime"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertEquals("没有更多了", row(list, list.getAdapter().getItemCount() - 1));
    }

    @Test
    public void realTimeSendsNoCategoryAndTapOpensArticleWhoseReadCountRises() {
        RecyclerView list = open(1);
        assertEquals(10, data(list).size());
        // More than one type text shows the items come from several categories.
        assertTrue(data(list).stream().map(InfoListBean.DataBean::getType_text).distinct().count() > 1);
        // The real-time list stores its bound under the real_time_ prefix.
        assertTrue(SharedPrefs.getLong("real_time_maxTime") > 0);

        InfoListBean.DataBean first = data(list).get(0);
        int count = first.getRead_num();
        assertEquals(first.getId(), tapFirstRow(list));
        postRead(first.getId(), count + 1000);
        // A larger posted count is shown as is, here count + 1000.
        TestSupport.waitUntil(() -> first.getRead_num() == count + 1000);
        assertTrue(row(list, 0).endsWith("|" + FormatUtils.formatCount(count + 1000) + "阅读"));
    }

    @Test
    public void restartShowsNewItemsAboveCachedOnes() throws Exception {
        List<InfoListBean.DataBean> first = data(open(2));
        // Two articles appeared since the stored upper bound.
        SharedPrefs.putLong("1_maxTime", seconds(first.get(2)));
        List<InfoListBean.DataBean> items = data(open(2));
        // The 2 new items sit above the 10 cached ones, making 12, so the former first item
        // appears both at 0 and, as cached, at 2.
        assertEquals(12, items.size());
        assertEquals(first.get(0).getId(), items.get(0).getId());
        assertEquals(first.get(0).getId(), items.get(2).getId());
        assertEquals(first.get(9).getId(), items.get(11).getId());
        // The newest bound moves up to the new first item while the oldest stays.
        assertEquals(seconds(first.get(0)), SharedPrefs.getLong("1_maxTime"));
        assertEquals(seconds(first.get(9)), SharedPrefs.getLong("1_minTime"));
    }

    @Test
    public void nothingNewAndNoCacheShowsEmptyState() {
        // Page 5 uses the 4_ prefix. With this bound the first reply brings nothing new, and with
        // no cache stored the page shows empty, state 2.
        SharedPrefs.putLong("4_maxTime", 4102444800L);
        assertEquals(2, state(open(5)));
    }

    @Test
    public void noNetworkStateRetriesAndPagingFailureShowsRetryRow() {
        ApiServer.stop();
        RecyclerView list = open(2);
        // With no server the first load shows state 4, and a retry after the restart loads the
        // list.
        assertEquals(4, state(list));
        TestSupport.startServer();
        retry(list);
        TestSupport.waitUntil(() -> state(list) == 1);

        ApiServer.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // A failed next page turns the last row into the retry row and shows a toast.
        TestSupport.waitUntil(() -> row(list, list.getAdapter().getItemCount() - 1).equals("加载失败，点击重试"));
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
    }
}
