/*
 * Tests the market quote table that CoinDetailActivity shows for BTC. setUp builds the activity
 * from a fixed intent and blocks until the MarketDetailFragment's RecyclerView has rows, so every
 * helper may read page and table() at once. The sort helper taps a header, waits for both a new
 * recorded request and the matching title and arrow, and returns the request that the tap caused.
 * The failing helper stops ApiServer around one action and waits for the error toast. The tests
 * cover sort toggling with rollback on failure, paged loading with retry, and the table surviving
 * a parcel round trip of its saved state.
 */
package com.galrezo.finance.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrezo.finance.*;
import com.galrezo.finance.activity.CoinDetailActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailFragmentTest {
    /**
     * Base of every quote request; tests append page, page size, field and order, so each expected
     * string also fixes the order of the query parameters.
     */
    private static final String QUOTES = "http://market-api.example/guavaMarketBitDetailQuoApi.do?bitCode=BTC&pageNow=";
    private List<String> requests;
    private Intent intent;
    private ActivityController<CoinDetailActivity> controller;
    /**
     * Root view of the fragment now on screen; waitForTable replaces it, and the helpers
     * dereference it without a null check.
     */
    private View page;

    @Before
    public void setUp() {
        TestSupport.startServer();
        requests = TestSupport.recordRequests();
        intent = new Intent(RuntimeEnvironment.getApplication(), CoinDetailActivity.class)
                .putExtra("bit_code", "BTC").putExtra("coin_name", "Bitcoin");
        controller = Robolectric.buildActivity(CoinDetailActivity.class, intent).setup();
        waitForTable(controller.get());
    }

    private void waitForTable(CoinDetailActivity activity) {
        // Cleared first so that after a restore the condition cannot pass on the old activity's
        // view; only a fragment of the given activity sets it again.
        page = null;
        TestSupport.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MarketDetailFragment && f.getView() != null) page = f.getView();
            }
            // At least one laid-out child is needed because firstAlias reads getChildAt(0).
            return page != null && table().getChildCount() > 0;
        });
    }

    private String firstAlias() {
        return ((TextView) table().getChildAt(0).findViewById(R.id.tv_market_alias)).getText().toString();
    }

    private RecyclerView table() {
        return page.findViewById(R.id.recycler_view);
    }

    private int rows() {
        // Counts the adapter's data, not laid-out children, so rows that are off screen are
        // included.
        return ((BaseQuickAdapter<?, ?>) table().getAdapter()).getData().size();
    }

    /**
     * A column is the active sort only when both its title and the arrow for that direction are
     * selected.
     */
    private boolean shows(int title, int arrow) {
        return page.findViewById(title).isSelected() && page.findViewById(arrow).isSelected();
    }

    /** Taps a header and waits until its title and the arrow show; returns the URL sent. */
    private String sort(int cell, int title, int arrow) {
        // Index of the first request after the tap, so the returned URL is the one the tap sent
        // even if later requests follow.
        int before = requests.size();
        page.findViewById(cell).performClick();
        TestSupport.waitUntil(() -> requests.size() > before && shows(title, arrow));
        return requests.get(before);
    }

    /** Runs the action with the server stopped, waits for the failure toast and starts the server again. */
    private void failing(Runnable action) {
        ApiServer.stop();
        int toasts = ShadowToast.shownToastCount();
        action.run();
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Restarted so that later steps of the same test reach a server again.
        TestSupport.startServer();
    }

    @Test
    public void headerOnScreenFlipsOtherStartsDescendingFailureRollsBack() {
        // Before any tap the table is sorted by volume, descending.
        assertTrue(shows(R.id.tv_vol, R.id.iv_vol_down));
        // Tapping the active column flips it to ascending; tapping another column, as next, starts
        // that column descending.
        assertEquals(QUOTES + "1&numPerPage=30&field=vol_rmb&order=asc", sort(R.id.cl_vol, R.id.tv_vol, R.id.iv_vol_up));
        assertEquals(QUOTES + "1&numPerPage=30&field=price_rmb&order=desc",
                sort(R.id.cl_current_price, R.id.tv_current_price, R.id.iv_current_price_down));

        // With no server, the change-percent tap still sends its request with order desc, but the
        // header stays on price descending and change percent is left unselected.
        failing(() -> page.findViewById(R.id.cl_change_percent).performClick());
        assertEquals(QUOTES + "1&numPerPage=30&field=change_percent&order=desc", requests.get(requests.size() - 1));
        assertTrue(shows(R.id.tv_current_price, R.id.iv_current_price_down));
        assertFalse(page.findViewById(R.id.tv_change_percent).isSelected());
        // The failed change sort is forgotten: price is still the column on screen, so it flips.
        assertEquals(QUOTES + "1&numPerPage=30&field=price_rmb&order=asc",
                sort(R.id.cl_current_price, R.id.tv_current_price, R.id.iv_current_price_up));
    }

    @Test
    public void pagesOf30LoadOnScrollingShortPageEndsFailedPageRetries() {
        // The first load fills exactly one page of 30 rows.
        assertEquals(30, rows());
        // Scrolling to position 30, one past the last row, makes the table ask for page 2, which
        // fails while the server is stopped.
        failing(() -> table().scrollToPosition(30));
        assertEquals(QUOTES + "2&numPerPage=30&field=vol_rmb&order=desc", requests.get(requests.size() - 1));
        // Position 30 holds the load-more footer rather than a data row, and its holder may not
        // exist yet when the failure toast appears.
        TestSupport.waitUntil(() -> table().findViewHolderForAdapterPosition(30) != null);
        TextView footer = (TextView) table().findViewHolderForAdapterPosition(30).itemView;
        assertEquals("加载失败，点击重试", footer.getText().toString());
        // Tapping the failure text retries page 2; that page brings five rows, fewer than 30, so
        // the total becomes 35 and loading ends.
        footer.performClick();
        TestSupport.waitUntil(() -> rows() == 35);
        assertEquals(QUOTES + "2&numPerPage=30&field=vol_rmb&order=desc", requests.get(requests.size() - 1));
        // After the short page, scrolling to the last row and running the main looper sends
        // nothing, and an item count equal to the 35 data rows shows that no load-more item
        // remains.
        int sent = requests.size();
        table().scrollToPosition(34);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35, table().getAdapter().getItemCount());
        assertEquals(sent, requests.size());
    }

    @Test
    public void restoredAfterProcessDeathTableKeepsMarketAlias() {
        // An empty alias would let the final comparison pass trivially, so it is ruled out first.
        String alias = firstAlias();
        assertFalse(alias.isEmpty());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Writing the saved state to a Parcel and reading it back forces everything in it to be
        // marshalled, as after process death, instead of handing over live objects.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        // A second activity from the same intent is created with the restored bundle; waitForTable
        // then finds its new fragment and table.
        waitForTable(Robolectric.buildActivity(CoinDetailActivity.class, intent).setup(restored).get());
        assertEquals(alias, firstAlias());
    }
}
