/*
 * Displays a list of market rows for one code and lets the user re-sort it by tapping one of three
 * column headers or fetch more pages by scrolling to the end; the first page comes in through the
 * arguments. Header clicks and load-more both go through loadData, which requests 30 rows.
 * loadCallback then fills the adapter and either commits the requested sort as the loaded one or
 * rolls it back. Two field pairs separate the sort requested from the sort on screen, and two ints
 * separate the page loaded from the page to request. The public bindList replaces the rows from
 * outside and resets all of this to vol_rmb descending.
 */
package com.galrezo.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrezo.base.stats.Analytics;
import com.galrezo.base.ui.BaseFragment;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.finance.R;
import com.galrezo.finance.adapter.MarketDetailAdapter;
import com.galrezo.finance.api.ApiClient;
import com.galrezo.finance.api.ResourceCallback;
import com.galrezo.finance.bean.CoinDetailBean;
import com.galrezo.finance.bean.MarketDetailListBean;
import com.galrezo.finance.util.FinanceLayoutManager;
import com.galrezo.finance.view.PriceHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Market Detail List Fragment
 */
public final class MarketDetailFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    public static final Companion Companion = new Companion(null);

    /**
     * Argument keys read by the lazy providers: LIST holds the first page of rows, and BIT_CODE
     * holds the code sent with every page request.
     */
    private static final String LIST = "list";
    private static final String BIT_CODE = "bit_code";

    /**
     * Each value is computed on first access and then kept, so arguments changed later are not
     * seen; adapterLazy builds the adapter through the shared factory.
     */
    private final Lazy bitCodeLazy = LazyKt.lazy(new BitCodeProvider());
    private final Lazy listLazy = LazyKt.lazy(new ListProvider());
    private final Lazy adapterLazy = LazyKt.lazy(MarketDetailAdapterFactory.INSTANCE);
    /**
     * loadedSortType and lastSortOrder describe the rows on screen and change only in onSuccess or
     * bindList. selectedSortType and sortOrder hold what the next or pending request asks for, and
     * errors roll them back to the loaded pair.
     */
    private String loadedSortType = "vol_rmb";
    private String lastSortOrder = "desc";
    private String selectedSortType = "vol_rmb";
    private String sortOrder = "desc";
    /**
     * loadedPage is the last page that returned rows, and requestPage is the one loadData fetches
     * next. They start at 1 and 2 because page 1 arrives through the arguments.
     */
    private int loadedPage = 1;
    private int requestPage = 2;
    /**
     * View lookups by id, created on first use in findChildView and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;


    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MarketDetailFragment(){}

    /**
     * Receives the result of each loadData call. The success and error methods set the adapter's
     * load-more state and decide whether the requested sort becomes the loaded one; onComplete
     * recomputes requestPage and redraws the header highlights.
     */
    private final ResourceCallback<CoinDetailBean> loadCallback = new ResourceCallback<CoinDetailBean>() {

        @Override
        public void onComplete() {
            // Derives the next page from the last page that returned rows. For example, after a
            // header click loads page 1, requestPage becomes 2, and after page 2 loads it becomes
            // 3.
            requestPage = loadedPage + 1;

            clearSortHighlights();
            // Highlight the header and arrow of the sort type that was loaded last
            String sortType = loadedSortType;
            // The header shows the sort of the rows on screen, not the sort just requested.
            switch (sortType) {
                case "vol_rmb": {
                        TextView volText = (TextView) findChildView(R.id.tv_vol);
                        Intrinsics.checkExpressionValueIsNotNull(volText, "tv_vol");
                        volText.setSelected(true);
                        // The down arrow marks desc, and the up arrow marks any other order value.
                        if (Intrinsics.areEqual(lastSortOrder, "desc")) {
                            ImageView volDown = (ImageView) findChildView(R.id.iv_vol_down);
                            Intrinsics.checkExpressionValueIsNotNull(volDown, "iv_vol_down");
                            volDown.setSelected(true);
                        } else {
                            ImageView volUp = (ImageView) findChildView(R.id.iv_vol_up);
                            Intrinsics.checkExpressionValueIsNotNull(volUp, "iv_vol_up");
                            volUp.setSelected(true);
                        }
                    }
                    break;
                case "change_percent": {
                        TextView changePercentText = (TextView) findChildView(R.id.tv_change_percent);
                        Intrinsics.checkExpressionValueIsNotNull(changePercentText, "tv_change_percent");
                        changePercentText.setSelected(true);
                        if (Intrinsics.areEqual(lastSortOrder, "desc")) {
                            ImageView changePercentDown = (ImageView) findChildView(R.id.iv_change_percent_down);
                            Intrinsics.checkExpressionValueIsNotNull(changePercentDown, "iv_change_percent_down");
                            changePercentDown.setSelected(true);
                        } else {
                            ImageView changePercentUp = (ImageView) findChildView(R.id.iv_change_percent_up);
                            Intrinsics.checkExpressionValueIsNotNull(changePercentUp, "iv_change_percent_up");
                            changePercentUp.setSelected(true);
                        }
                    }
                    break;
                // There is no default branch, so any other sort type leaves every header
                // deselected.
                case "price_rmb": {
                        TextView currentPriceText = (TextView) findChildView(R.id.tv_current_price);
                        Intrinsics.checkExpressionValueIsNotNull(currentPriceText, "tv_current_price");
                        currentPriceText.setSelected(true);
                        if (Intrinsics.areEqual(lastSortOrder, "desc")) {
                            ImageView currentPriceDown = (ImageView) findChildView(R.id.iv_current_price_down);
                            Intrinsics.checkExpressionValueIsNotNull(currentPriceDown, "iv_current_price_down");
                            currentPriceDown.setSelected(true);
                        } else {
                            ImageView currentPriceUp = (ImageView) findChildView(R.id.iv_current_price_up);
                            Intrinsics.checkExpressionValueIsNotNull(currentPriceUp, "iv_current_price_up");
                            currentPriceUp.setSelected(true);
                        }
                    }
            }
        }

        @Override
        public void onSuccess(CoinDetailBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            ArrayList<MarketDetailListBean> list = data.getMarket_detail_list();
            // A null list is handled like an empty one.
            if (list == null || list.isEmpty()) {
                // An empty page 1 comes from a header click, so the old rows are cleared and a
                // toast is shown; an empty later page only ends load-more.
                if (requestPage == 1) {
                    ToastUtil.instance.showMessage("暂无数据");
                    getAdapter().setNewData(null);
                } else {
                    getAdapter().loadMoreEnd(true);
                }
            } else {
                // A page of 30 rows is full, and fewer means it is the last page. Example: a
                // header click returning 12 rows replaces the list and ends load-more, while 30
                // rows leave it open for page 2.
                if (requestPage == 1) {
                    getAdapter().setNewData(list);
                    if (list.size() < 30) {
                        getAdapter().loadMoreEnd(true);
                    }
                } else {
                    // Later pages are appended. A full page completes this load-more so the next
                    // one can start, and a short page ends it.
                    getAdapter().addData(list);
                    if (list.size() >= 30) {
                        getAdapter().loadMoreComplete();
                    } else {
                        getAdapter().loadMoreEnd(true);
                    }
                }

                // loadedPage advances only when rows came back, and onComplete builds the next
                // request from it.
                loadedPage = requestPage;
            }

            // The requested sort is committed even for an empty result, so the highlights drawn in
            // onComplete match the sort that was just asked for.
            loadedSortType = selectedSortType;
            lastSortOrder = sortOrder;
        }

        @Override
        public void onError(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            // The toast is shown only when getUserVisibleHint() is true. The state is rolled back either way.
            if (MarketDetailFragment.this.getUserVisibleHint()) {
                ToastUtil.instance.showMessage(message);
            }

            // Marks load-more as failed and restores the requested sort to the one on screen, so
            // the next header click toggles from what the user sees. Example: with vol_rmb desc
            // shown, a failed vol_rmb asc request sets sortOrder back to desc.
            getAdapter().loadMoreFail();
            selectedSortType = loadedSortType;
            sortOrder = lastSortOrder;
        }

        @Override
        public void onNetworkError(String message) {
            // Handled the same way as onError.
            Intrinsics.checkParameterIsNotNull(message, "message");
            if (MarketDetailFragment.this.getUserVisibleHint()) {
                ToastUtil.instance.showMessage(message);
            }

            getAdapter().loadMoreFail();
            selectedSortType = loadedSortType;
            sortOrder = lastSortOrder;
        }

    };

    private final String getBitCode() {
        return (String) this.bitCodeLazy.getValue();
    }

    private final ArrayList<MarketDetailListBean> getList() {
        return (ArrayList<MarketDetailListBean>) this.listLazy.getValue();
    }

    private final MarketDetailAdapter getAdapter() {
        return (MarketDetailAdapter) this.adapterLazy.getValue();
    }

    /**
     * requestPage must be set before this runs. onClick sets it to 1, while load-more uses the
     * value left by onComplete, by bindList or by the field initializer.
     */
    private final void loadData() {
        // Fetches page requestPage with 30 rows, using the requested sort type and order. Results
        // are observed against this fragment, and ApiClient.Companion.cancelAll(this) drops them.
        ApiClient.Companion.getMarketApi().getCoinQuotes(getBitCode(), requestPage, 30, selectedSortType, sortOrder).enqueue(this, loadCallback);
    }

    /**
     * Deselects the label and both arrows of all three headers, so that one header and one arrow
     * can be selected afterwards.
     */
    private final void clearSortHighlights() {
        TextView currentPriceText = (TextView) findChildView(R.id.tv_current_price);
        Intrinsics.checkExpressionValueIsNotNull(currentPriceText, "tv_current_price");
        currentPriceText.setSelected(false);
        ImageView currentPriceUp = (ImageView) findChildView(R.id.iv_current_price_up);
        Intrinsics.checkExpressionValueIsNotNull(currentPriceUp, "iv_current_price_up");
        currentPriceUp.setSelected(false);
        ImageView currentPriceDown = (ImageView) findChildView(R.id.iv_current_price_down);
        Intrinsics.checkExpressionValueIsNotNull(currentPriceDown, "iv_current_price_down");
        currentPriceDown.setSelected(false);
        TextView changePercentText = (TextView) findChildView(R.id.tv_change_percent);
        Intrinsics.checkExpressionValueIsNotNull(changePercentText, "tv_change_percent");
        changePercentText.setSelected(false);
        ImageView changePercentUp = (ImageView) findChildView(R.id.iv_change_percent_up);
        Intrinsics.checkExpressionValueIsNotNull(changePercentUp, "iv_change_percent_up");
        changePercentUp.setSelected(false);
        ImageView changePercentDown = (ImageView) findChildView(R.id.iv_change_percent_down);
        Intrinsics.checkExpressionValueIsNotNull(changePercentDown, "iv_change_percent_down");
        changePercentDown.setSelected(false);
        TextView volText = (TextView) findChildView(R.id.tv_vol);
        Intrinsics.checkExpressionValueIsNotNull(volText, "tv_vol");
        volText.setSelected(false);
        ImageView volUp = (ImageView) findChildView(R.id.iv_vol_up);
        Intrinsics.checkExpressionValueIsNotNull(volUp, "iv_vol_up");
        volUp.setSelected(false);
        ImageView volDown = (ImageView) findChildView(R.id.iv_vol_down);
        Intrinsics.checkExpressionValueIsNotNull(volDown, "iv_vol_down");
        volDown.setSelected(false);
    }

    /**
     * Replaces the rows with a new first page from the caller and resets paging and sort state, as
     * if the fragment had just been created with this list. It needs the view to exist, since it
     * looks up the list and header views.
     */
    public final void bindList(ArrayList<MarketDetailListBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // Cancelling first keeps a response to an earlier request from overwriting or appending to
        // the new rows.
        ApiClient.Companion.cancelAll(this);
        getAdapter().setNewData(list);
        if (list.size() < 30) {
            getAdapter().loadMoreEnd(true);
        }

        ((RecyclerView) findChildView(R.id.recycler_view)).scrollToPosition(0);
        // The new rows are page 1 again, so the next load-more asks for page 2.
        loadedPage = 1;
        requestPage = 2;
        // Both sort pairs return to vol_rmb desc, the same values as the field initializers, and
        // the highlight is redrawn to match.
        loadedSortType = "vol_rmb";
        lastSortOrder = "desc";
        selectedSortType = "vol_rmb";
        sortOrder = "desc";
        clearSortHighlights();
        TextView volText = (TextView) findChildView(R.id.tv_vol);
        Intrinsics.checkExpressionValueIsNotNull(volText, "tv_vol");
        volText.setSelected(true);
        ImageView volDown = (ImageView) findChildView(R.id.iv_vol_down);
        Intrinsics.checkExpressionValueIsNotNull(volDown, "iv_vol_down");
        volDown.setSelected(true);
    }

    private final class BitCodeProvider extends Lambda implements Function0 {

        BitCodeProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // Reads the BIT_CODE argument and falls back to an empty string when there are no
            // arguments or no such key, so getBitCode() never returns null.
            Bundle arguments = MarketDetailFragment.this.getArguments();
            if (arguments != null) {
                String bitCode = arguments.getString(BIT_CODE);
                if (bitCode != null) {
                    return bitCode;
                }
            }

            return "";
        }
    }

    private final class ListProvider extends Lambda implements Function0 {

        ListProvider() {
            super(0);
        }

        @Override
        public final ArrayList<MarketDetailListBean> invoke() {
            // Returns the LIST argument, or null when there are no arguments. initViews passes
            // this value to the adapter and checks it before reading its size.
            Bundle arguments = MarketDetailFragment.this.getArguments();
            if (arguments != null) {
                return arguments.getParcelableArrayList(LIST);
            }
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_detail;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Looks views up by id under the fragment's root view and keeps them in viewCache, so repeated
     * calls skip findViewById.
     */
    public View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(id);
        // A null result is stored as well, but get() then gives null again, so a missing id is
        // looked up anew on every call.
        if (view == null) {
            View rootView = this.getView();
            // Before the view exists, or after it is gone, this returns null and caches nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Wires the three header containers to onClick and highlights vol_rmb descending to match
        // the initial sort fields. It then attaches the adapter with the argument rows as page 1.
        ConstraintLayout currentPriceLayout = (ConstraintLayout) this.findChildView(R.id.cl_current_price);
        View.OnClickListener listener = this;
        currentPriceLayout.setOnClickListener(listener);
        ((ConstraintLayout) this.findChildView(R.id.cl_change_percent)).setOnClickListener(listener);
        ((ConstraintLayout) this.findChildView(R.id.cl_vol)).setOnClickListener(listener);
        TextView volText = (TextView) this.findChildView(R.id.tv_vol);
        Intrinsics.checkExpressionValueIsNotNull(volText, "tv_vol");
        volText.setSelected(true);
        ImageView volDown = (ImageView) this.findChildView(R.id.iv_vol_down);
        Intrinsics.checkExpressionValueIsNotNull(volDown, "iv_vol_down");
        volDown.setSelected(true);
        RecyclerView recyclerView = (RecyclerView) this.findChildView(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
        // Throws a NullPointerException when the fragment has no context.
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        PriceHorizontalScrollView priceScrollView = (PriceHorizontalScrollView) this.findChildView(R.id.phsv);
        Intrinsics.checkExpressionValueIsNotNull(priceScrollView, "phsv");
        recyclerView.setLayoutManager(new FinanceLayoutManager(context, priceScrollView));
        recyclerView = (RecyclerView) this.findChildView(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
        recyclerView.setAdapter(this.getAdapter());
        // getList() is null when the fragment has no arguments, and that null is passed to the
        // adapter as it is.
        this.getAdapter().setNewData(this.getList());
        this.getAdapter().setOnItemClickListener(this);
        this.getAdapter().setOnLoadMoreListener(this, (RecyclerView) this.findChildView(R.id.recycler_view));
        if (this.getList() != null) {
            ArrayList<MarketDetailListBean> list = this.getList();
            if (list == null) {
                Intrinsics.throwNpe();
            }

            // Fewer than 30 rows in the argument page means there is no page 2, so load-more ends
            // right away. Otherwise the first scroll to the end asks for requestPage 2.
            if (list.size() < 30) {
                this.getAdapter().loadMoreEnd(true);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, this.findChildView(R.id.cl_current_price))) {
            // Every header click cancels pending requests, resets the adapter's load-more state
            // and asks for page 1 with the new sort. The rows now on screen stay until that
            // response arrives.
            ApiClient.Companion.cancelAll(this);
            this.getAdapter().loadMoreComplete();
            this.requestPage = 1;
            // Tapping a different header switches to that column in descending order and logs
            // range_type 0 for price_rmb. Tapping the selected header again flips the order and
            // logs the new order instead.
            if (!Intrinsics.areEqual(this.selectedSortType, "price_rmb")) {
                Analytics.tracker.logEvent("click_cd_change_range_type", RangeTypeZeroParams.INSTANCE);
                this.selectedSortType = "price_rmb";
                this.sortOrder = "desc";
            } else {
                // Toggles from lastSortOrder, the order on screen, not from sortOrder. Example:
                // with vol_rmb desc shown, two quick taps on the volume header both request asc,
                // because the second tap cancels the first request before it can commit.
                this.sortOrder = Intrinsics.areEqual(this.lastSortOrder, "desc") ? "asc" : "desc";
                final class PriceOrderParams extends Lambda implements Function1 {
                    PriceOrderParams() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object params) {
                        this.putOrder((HashMap<String, String>) params);
                        return Unit.INSTANCE;
                    }

                    public final void putOrder(HashMap<String, String> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Logs the requested order with "end" appended, so desc becomes descend
                        // and asc becomes ascend. sortOrder is read from the fragment at the
                        // moment this runs.
                        it.put("order", sortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_cd_recent_price_updown", new PriceOrderParams());
            }
        } else if (Intrinsics.areEqual(view, this.findChildView(R.id.cl_change_percent))) {
            ApiClient.Companion.cancelAll(this);
            this.getAdapter().loadMoreComplete();
            this.requestPage = 1;
            if (!Intrinsics.areEqual(this.selectedSortType, "change_percent")) {
                Analytics.tracker.logEvent("click_cd_change_range_type", RangeTypeOneParams.INSTANCE);
                this.selectedSortType = "change_percent";
                this.sortOrder = "desc";
            } else {
                this.sortOrder = Intrinsics.areEqual(this.lastSortOrder, "desc") ? "asc" : "desc";
                final class ChangePercentOrderParams extends Lambda implements Function1 {
                    ChangePercentOrderParams() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object params) {
                        this.putOrder((HashMap<String, String>) params);
                        return Unit.INSTANCE;
                    }

                    public final void putOrder(HashMap<String, String> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.put("order", sortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_cd_portfolio_rate_updown", new ChangePercentOrderParams());
            }
        } else {
            if (!Intrinsics.areEqual(view, this.findChildView(R.id.cl_vol))) {
                return;
            }

            ApiClient.Companion.cancelAll(this);
            this.getAdapter().loadMoreComplete();
            this.requestPage = 1;
            if (!Intrinsics.areEqual(this.selectedSortType, "vol_rmb")) {
                Analytics.tracker.logEvent("click_cd_change_range_type", RangeTypeTwoParams.INSTANCE);
                this.selectedSortType = "vol_rmb";
                this.sortOrder = "desc";
            } else {
                this.sortOrder = Intrinsics.areEqual(this.lastSortOrder, "desc") ? "asc" : "desc";
                final class VolOrderParams extends Lambda implements Function1 {
                    VolOrderParams() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object params) {
                        this.putOrder((HashMap<String, String>) params);
                        return Unit.INSTANCE;
                    }

                    public final void putOrder(HashMap<String, String> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        it.put("order", sortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_cd_vol_24h_updown", new VolOrderParams());
            }
        }

        this.loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches requestPage with the current requested sort. stopNestedScroll with
        // TYPE_NON_TOUCH ends any non-touch nested scroll on the list, such as a fling.
        this.loadData();
        ((RecyclerView) this.findChildView(R.id.recycler_view)).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps callbacks from touching views that no longer exist. Clearing the
        // cache drops references to the destroyed view hierarchy, so the next view is looked up
        // afresh.
        ApiClient.Companion.cancelAll(this);
        this.clearViewCache();
    }
}
