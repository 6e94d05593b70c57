/*
 * Shows a market top list in a RecyclerView that the user can re-sort by current price, change
 * percent, volume or market value by tapping four header columns. Every load goes through
 * getMarketTop and the one shared dataCallback. Success replaces the rows and commits the
 * requested sort as the shown sort, errors roll the requested sort back, and onComplete marks the
 * shown sort's column and arrow. The first load and retries are tagged with the fragment itself.
 * Sort clicks, pull-to-refresh and inactivity timeouts use requestTag and first cancel what is
 * pending under it. An inactivity timer runs between onResume() and onPause() and is reset by
 * touches.
 */
package com.galrezo.finance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galrezo.base.stats.Analytics;
import com.galrezo.base.ui.BaseFragment;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.activity.CoinDetailActivity;
import com.galrezo.finance.adapter.PriceAdapter;
import com.galrezo.finance.bean.MarketDetailListBean;
import com.galrezo.finance.bean.PriceBean;
import com.galrezo.finance.api.ApiClient;
import com.galrezo.finance.api.ResourceCallback;
import com.galrezo.finance.util.FinanceLayoutManager;
import com.galrezo.finance.util.InactivityTimer;
import com.galrezo.finance.view.PriceHorizontalScrollView;

import java.util.HashMap;
import java.util.List;

public final class PriceFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        OnRefreshListener, LoadingLayout.OnRetryListener, InactivityTimer.TimeoutListener {
    /**
     * Raw map from a boxed view id to the view found for it, which may be null. findCachedView
     * creates it on first use and clearViewCache empties it.
     */
    private HashMap viewCache;
    /** Tag of the sort, refresh and timer loads, kept apart from the first load's tag (this fragment). */
    private final Object requestTag = new Object();
    /**
     * The adapter is built on the first getPriceAdapter() call, and that one instance is kept for
     * the fragment's lifetime.
     */
    private final Lazy priceAdapterLazy = LazyKt.lazy(PriceAdapterFactory.INSTANCE);
    /**
     * SystemClock.uptimeMillis() taken at the last onResume(); StayTimeFiller subtracts it to get
     * the visit length.
     */
    private long pageEnterTime;
    // Sort that was last requested from the server
    private String requestSortField = "market_value";
    /**
     * The requested and shown sort differ only between a request and its result. onSuccess copies
     * the requested pair into the shown pair, and onError and onNetworkError copy the shown pair
     * back.
     */
    private String requestSortOrder = "desc";
    // Sort of the data currently shown
    private String sortField = "market_value";
    private String sortOrder = "desc";
    /**
     * Created lazily with this fragment as its listener. onTouch, onResume() and onPause() each
     * force its creation.
     */
    private final Lazy inactivityTimerLazy;
    /**
     * Single callback shared by every load, whichever tag it was enqueued under, so all results
     * update the same list, loading state and sort fields.
     */
    private final ResourceCallback<PriceBean> dataCallback;

    public PriceFragment() {
        // Local factory, so the timer it builds reports onTimeout() to this fragment instance.
        final class InactivityTimerFactory extends Lambda implements Function0 {
            InactivityTimerFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return create();
            }

            public final InactivityTimer create() {
                InactivityTimer timer = new InactivityTimer();
                timer.setListener(PriceFragment.this);
                return timer;
            }
        }
        inactivityTimerLazy = LazyKt.lazy(new InactivityTimerFactory());
        dataCallback = new ResourceCallback<PriceBean>() {
            @Override
            public void onComplete() {
                clearSortHighlights();
                String field = sortField;
                TextView title;
                ImageView arrow;
                switch (field) {
                    case "price_rmb":
                        title = (TextView) findCachedView(R.id.tv_current_price);
                        title.setSelected(true);
                        // Any order other than "desc" selects the up arrow.
                        if (Intrinsics.areEqual(sortOrder, "desc")) {
                            arrow = (ImageView) findCachedView(R.id.iv_current_price_down);
                        } else {
                            arrow = (ImageView) findCachedView(R.id.iv_current_price_up);
                        }
                        break;
                    case "market_value":
                        title = (TextView) findCachedView(R.id.tv_market_value);
                        title.setSelected(true);
                        if (Intrinsics.areEqual(sortOrder, "desc")) {
                            arrow = (ImageView) findCachedView(R.id.iv_market_value_down);
                        } else {
                            arrow = (ImageView) findCachedView(R.id.iv_market_value_up);
                        }
                        break;
                    case "vol_rmb":
                        title = (TextView) findCachedView(R.id.tv_vol);
                        title.setSelected(true);
                        if (Intrinsics.areEqual(sortOrder, "desc")) {
                            arrow = (ImageView) findCachedView(R.id.iv_vol_down);
                        } else {
                            arrow = (ImageView) findCachedView(R.id.iv_vol_up);
                        }
                        break;
                    case "change_percent":
                        title = (TextView) findCachedView(R.id.tv_change_percent);
                        title.setSelected(true);
                        if (Intrinsics.areEqual(sortOrder, "desc")) {
                            arrow = (ImageView) findCachedView(R.id.iv_change_percent_down);
                        } else {
                            arrow = (ImageView) findCachedView(R.id.iv_change_percent_up);
                        }
                        break;
                    default:
                        return;
                }
                arrow.setSelected(true);
            }

            @Override
            public void onSuccess(PriceBean data) {
                List<MarketDetailListBean> marketTopList = data.getMarket_top_list();
                if (marketTopList != null && !marketTopList.isEmpty()) {
                    LoadingLayout loadingLayout = (LoadingLayout) findCachedView(R.id.loading_layout);
                    // The state is set to 1 only when it differs, so a list that is already shown
                    // is not reset again.
                    if (loadingLayout.getState() != 1) {
                        ((LoadingLayout) findCachedView(R.id.loading_layout)).setState(1);
                    }
                    // Jumps back to the first row so that a newly sorted list is seen from its
                    // top.
                    getPriceAdapter().setNewData(marketTopList);
                    ((RecyclerView) findCachedView(R.id.recycler_view)).scrollToPosition(0);
                } else if (getPriceAdapter().getData().isEmpty()) {
                    ((LoadingLayout) findCachedView(R.id.loading_layout)).setState(2);
                } else {
                    getPriceAdapter().loadMoreEnd(true);
                }
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout);
                if (refreshLayout.isRefreshing()) {
                    ((SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout)).finishRefresh();
                }
                // The sort shown now becomes the one just loaded, which is the sort onComplete
                // highlights and onClick compares against.
                sortField = requestSortField;
                sortOrder = requestSortOrder;
            }

            @Override
            public void onError(String message) {
                // The toast is shown only while the fragment is visible; the state and sort
                // handling below runs either way.
                if (PriceFragment.this.isVisible()) {
                    ToastUtil.instance.showMessage(message);
                }
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout);
                // While a pull-refresh is under way, it is closed and the loading state stays as
                // it is. Otherwise only state 0 moves to error state 3; any other state is kept.
                if (refreshLayout.isRefreshing()) {
                    ((SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout)).finishRefresh();
                } else if (((LoadingLayout) findCachedView(R.id.loading_layout)).getState() == 0) {
                    ((LoadingLayout) findCachedView(R.id.loading_layout)).setState(3);
                }
                // Rolls the request back to the shown sort so the next click toggles from what is
                // on screen. For example, shown market_value desc, a click requests asc, the
                // request fails and the order goes back to desc, so the next click asks for asc
                // again.
                requestSortField = sortField;
                requestSortOrder = sortOrder;
            }

            @Override
            public void onNetworkError(String message) {
                if (PriceFragment.this.isVisible()) {
                    ToastUtil.instance.showMessage(message);
                }
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout);
                if (refreshLayout.isRefreshing()) {
                    ((SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout)).finishRefresh();
                } else if (((LoadingLayout) findCachedView(R.id.loading_layout)).getState() == 0) {
                    ((LoadingLayout) findCachedView(R.id.loading_layout)).setState(4);
                }
                requestSortField = sortField;
                requestSortOrder = sortOrder;
            }
        };
    }

    @Override
    public void onTouch(MotionEvent ev) {
        // Each touch marks fresh activity. The first touch also creates the timer through
        // inactivityTimerLazy.
        getInactivityTimer().resetLastActivityTime();
    }

    private final PriceAdapter getPriceAdapter() {
        return (PriceAdapter) this.priceAdapterLazy.getValue();
    }

    private final InactivityTimer getInactivityTimer() {
        return (InactivityTimer) this.inactivityTimerLazy.getValue();
    }

    @Override
    public void onRetry(LoadingLayout view) {
        LoadingLayout loadingLayout = (LoadingLayout) findCachedView(R.id.loading_layout);
        loadingLayout.setState(0);
        subscribePriceData();
    }

    /**
     * Called from initViews, onRetry and onTimeout, each time after the loading state is set to 0.
     */
    private final void subscribePriceData() {
        // Sends no sort fields and registers under this fragment rather than requestTag, so
        // cancelAll(requestTag) does not reach it; onDestroyView() cancels both.
        ApiClient.Companion.getMarketApi().getMarketTop(null, null).enqueue(this, this.dataCallback);
    }

    /**
     * Deselects all four column titles and all eight arrows, so that onComplete can select exactly
     * one title and arrow pair.
     */
    private final void clearSortHighlights() {
        TextView textView = (TextView) findCachedView(R.id.tv_current_price);
        textView.setSelected(false);
        ImageView imageView = (ImageView) findCachedView(R.id.iv_current_price_up);
        imageView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_current_price_down);
        imageView.setSelected(false);
        textView = (TextView) findCachedView(R.id.tv_change_percent);
        textView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_change_percent_up);
        imageView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_change_percent_down);
        imageView.setSelected(false);
        textView = (TextView) findCachedView(R.id.tv_vol);
        textView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_vol_up);
        imageView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_vol_down);
        imageView.setSelected(false);
        textView = (TextView) findCachedView(R.id.tv_market_value);
        textView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_market_value_up);
        imageView.setSelected(false);
        imageView = (ImageView) findCachedView(R.id.iv_market_value_down);
        imageView.setSelected(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Analytics.tracker.reportEvent("ct100_pull_to_refresh", new HashMap<>());
        // Drops pending sort, refresh and timer requests so that only this refresh is waited on.
        ApiClient.Companion.cancelAll(this.requestTag);
        this.requestSortField = "market_value";
        this.requestSortOrder = "desc";
        ApiClient.Companion.getMarketApi().getMarketTop(this.requestSortField, this.requestSortOrder)
                .enqueue(this.requestTag, this.dataCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_price;
    }

    /**
     * Empties the cache without discarding the map; findCachedView refills it from getView().
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onTimeout() {
        LoadingLayout loadingLayout = (LoadingLayout) findCachedView(R.id.loading_layout);
        if (loadingLayout.getState() == 0 || ((LoadingLayout) findCachedView(R.id.loading_layout)).getState() == 1) {
            ApiClient.Companion.cancelAll(this.requestTag);
            this.requestSortField = "market_value";
            this.requestSortOrder = "desc";
            ApiClient.Companion.getMarketApi().getMarketTop(this.requestSortField, this.requestSortOrder)
                    .enqueue(this.requestTag, this.dataCallback);
            return;
        }
        loadingLayout = (LoadingLayout) findCachedView(R.id.loading_layout);
        loadingLayout.setState(0);
        subscribePriceData();
    }

    /**
     * Views are cached by id. When getView() yields null, nothing is cached and null is returned. A
     * lookup that finds no view caches null and is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initViews(Bundle bundle) {
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.cl_current_price);
        constraintLayout.setOnClickListener(this);
        constraintLayout = (ConstraintLayout) findCachedView(R.id.cl_change_percent);
        constraintLayout.setOnClickListener(this);
        constraintLayout = (ConstraintLayout) findCachedView(R.id.cl_vol);
        constraintLayout.setOnClickListener(this);
        constraintLayout = (ConstraintLayout) findCachedView(R.id.cl_market_value);
        constraintLayout.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        Context context = getContext();
        if (context == null) {
            // Throws a NullPointerException if the fragment has no context, since the layout
            // manager needs one.
            Intrinsics.throwNpe();
        }
        PriceHorizontalScrollView priceHorizontalScrollView = (PriceHorizontalScrollView) findCachedView(R.id.phsv);
        // The layout manager receives the phsv horizontal scroll view along with the context.
        recyclerView.setLayoutManager(new FinanceLayoutManager(context, priceHorizontalScrollView));
        recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        recyclerView.setAdapter(getPriceAdapter());
        getPriceAdapter().setOnItemClickListener(this);
        getPriceAdapter().setOnItemChildClickListener(this);
        ((LoadingLayout) findCachedView(R.id.loading_layout)).setOnRetryListener(this);
        ((SmartRefreshLayout) findCachedView(R.id.smart_refresh_layout)).setOnRefreshListener(this);
        LoadingLayout loadingLayout = (LoadingLayout) findCachedView(R.id.loading_layout);
        loadingLayout.setState(0);
        subscribePriceData();
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual(view, findCachedView(R.id.cl_current_price))) {
            ApiClient.Companion.cancelAll(this.requestTag);
            if (Intrinsics.areEqual(this.sortField, "price_rmb")) {
                // Same column again: flip the order
                this.requestSortOrder = Intrinsics.areEqual(this.sortOrder, "desc") ? "asc" : "desc";
                final class PriceOrderFiller extends Lambda implements Function1 {
                    PriceOrderFiller() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((HashMap<String, String>) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(HashMap<String, String> it) {
                        // Reads requestSortOrder when the filler is invoked and appends "end", so
                        // "asc" is logged as "ascend".
                        it.put("order", requestSortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_ct100_recent_price_updown", new PriceOrderFiller());
            } else {
                // Tapping a different column logs range_type "0" for current price; the other
                // columns log "1", "2" and "3".
                Analytics.tracker.logEvent("click_ct100_change_range_type", RangeTypeZeroFiller.INSTANCE);
                this.requestSortField = "price_rmb";
                this.requestSortOrder = "desc";
            }
        } else if (Intrinsics.areEqual(view, findCachedView(R.id.cl_change_percent))) {
            ApiClient.Companion.cancelAll(this.requestTag);
            if (Intrinsics.areEqual(this.sortField, "change_percent")) {
                this.requestSortOrder = Intrinsics.areEqual(this.sortOrder, "desc") ? "asc" : "desc";
                final class ChangePercentOrderFiller extends Lambda implements Function1 {
                    ChangePercentOrderFiller() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((HashMap<String, String>) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(HashMap<String, String> it) {
                        it.put("order", requestSortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_ct100_portfolio_rate_updown", new ChangePercentOrderFiller());
            } else {
                Analytics.tracker.logEvent("click_ct100_change_range_type", RangeTypeOneFiller.INSTANCE);
                this.requestSortField = "change_percent";
                this.requestSortOrder = "desc";
            }
        } else if (Intrinsics.areEqual(view, findCachedView(R.id.cl_vol))) {
            ApiClient.Companion.cancelAll(this.requestTag);
            if (Intrinsics.areEqual(this.sortField, "vol_rmb")) {
                this.requestSortOrder = Intrinsics.areEqual(this.sortOrder, "desc") ? "asc" : "desc";
                final class VolOrderFiller extends Lambda implements Function1 {
                    VolOrderFiller() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((HashMap<String, String>) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(HashMap<String, String> it) {
                        it.put("order", requestSortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_ct100_vol_24h_updown", new VolOrderFiller());
            } else {
                Analytics.tracker.logEvent("click_ct100_change_range_type", RangeTypeTwoFiller.INSTANCE);
                this.requestSortField = "vol_rmb";
                this.requestSortOrder = "desc";
            }
        } else if (Intrinsics.areEqual(view, findCachedView(R.id.cl_market_value))) {
            ApiClient.Companion.cancelAll(this.requestTag);
            if (Intrinsics.areEqual(this.sortField, "market_value")) {
                this.requestSortOrder = Intrinsics.areEqual(this.sortOrder, "desc") ? "asc" : "desc";
                final class MarketValueOrderFiller extends Lambda implements Function1 {
                    MarketValueOrderFiller() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((HashMap<String, String>) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(HashMap<String, String> it) {
                        it.put("order", requestSortOrder + "end");
                    }
                }
                Analytics.tracker.logEvent("click_ct100_market_value_updown", new MarketValueOrderFiller());
            } else {
                Analytics.tracker.logEvent("click_ct100_change_range_type", RangeTypeThreeFiller.INSTANCE);
                this.requestSortField = "market_value";
                this.requestSortOrder = "desc";
            }
        } else {
            // A view that is none of the four columns neither cancels nor sends anything.
            return;
        }
        // Sends the pair chosen by whichever branch ran above, under requestTag.
        ApiClient.Companion.getMarketApi().getMarketTop(this.requestSortField, this.requestSortOrder)
                .enqueue(this.requestTag, this.dataCallback);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CoinDetailActivity.class);
            MarketDetailListBean bean = (MarketDetailListBean) getPriceAdapter().getData().get(i);
            intent.putExtra("bit_code", bean.getBit_code());
            intent.putExtra("coin_name", bean.getBit_name());
            activity.startActivity(intent);
            activity.overridePendingTransition(com.galrezo.base.R.anim.anim_in_from_right,
                    com.galrezo.base.R.anim.anim_out_to_left);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Read and tracked before the activity check, so the event is sent even when getActivity() gives
        // null.
        MarketDetailListBean bean = (MarketDetailListBean) getPriceAdapter().getData().get(i);
        // Logs the tapped coin's code through CoinCodeFiller.
        Analytics.tracker.logEvent("click_coin_top100_index", new CoinCodeFiller(bean));
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, CoinDetailActivity.class);
            intent.putExtra("bit_code", bean.getBit_code());
            intent.putExtra("coin_name", bean.getBit_name());
            activity.startActivity(intent);
            activity.overridePendingTransition(com.galrezo.base.R.anim.anim_in_from_right,
                    com.galrezo.base.R.anim.anim_out_to_left);
        }
    }

    @Override
    public void onResume() {
        // The timer runs from onResume() until onPause(). The entry time taken here feeds the stay time that
        // onPause() sends.
        super.onResume();
        getInactivityTimer().start();
        this.pageEnterTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer started in onResume(), so no timeout reload fires while the fragment is
        // paused.
        getInactivityTimer().stop();
        final class StayTimeFiller extends Lambda implements Function1 {
            StayTimeFiller() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((HashMap<String, String>) o);
                return Unit.INSTANCE;
            }

            /**
             * Whole seconds since pageEnterTime, measured when the filler runs. For example,
             * 125,400 ms gives "125".
             */
            public final void invoke(HashMap<String, String> it) {
                it.put("stay_time", String.valueOf(
                        (SystemClock.uptimeMillis() - pageEnterTime) / 1000));
            }
        }
        Analytics.tracker.logEvent("coin_top100_page_visit", new StayTimeFiller());
    }

    @Override
    public void onDestroyView() {
        // Loads are split between two tags, the fragment and requestTag, so both are cancelled.
        ApiClient.Companion.cancelAll(this);
        ApiClient.Companion.cancelAll(this.requestTag);
        super.onDestroyView();
        // Cleared after super.onDestroyView(), so later lookups go back to getView() instead of returning views
        // cached earlier.
        clearViewCache();
    }
}
