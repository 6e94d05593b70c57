/*
 * Shows one coin's detail screen, driven by the bit_code and coin_name intent extras: a header
 * with price, change and rank, a price line chart, and a pager of market lists. loadCoinDetail
 * fetches the detail, tagged with the activity, into dataCallback. That callback fills the header,
 * selects the day tab, hands the same response to chartCallback to draw the curve, and creates or
 * updates the pager. Tab clicks and chart retries fetch only the curve, tagged with TAG, into
 * chartCallback, which reads the selected tab to pick the axis date format. Full reloads come from
 * pull-to-refresh, page retry and the inactivity timer, which runs between onResume and onPause
 * and is reset on every dispatched touch event.
 */
package com.galrezo.finance.activity

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewPager
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.galrezo.base.stats.Analytics
import com.galrezo.base.ui.BaseActivity
import com.galrezo.base.util.ToastUtil
import com.galrezo.base.view.LoadingLayout
import com.galrezo.base.view.NumberTypeFaceTextView
import com.galrezo.finance.R
import com.galrezo.finance.adapter.MarketPagerAdapter
import com.galrezo.finance.api.ApiClient
import com.galrezo.finance.api.ResourceCallback
import com.galrezo.finance.bean.CoinDetailBean
import com.galrezo.finance.util.InactivityTimer
import com.galrezo.finance.util.FormatUtils.formatAmount
import com.galrezo.finance.util.FormatUtils.formatNumber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click, refresh, retry and timeout listener, so each handler below compares the
 * view or the loading state to decide what to do.
 */
class CoinDetailActivity : BaseActivity(), View.OnClickListener, OnRefreshListener, LoadingLayout.OnRetryListener, InactivityTimer.TimeoutListener {

    /**
     * Read lazily from the intent on first use and passed unchanged to every detail and curve
     * request.
     */
    private val bitCode by lazy {
        intent.getStringExtra("bit_code")
    }

    private val coinName by lazy {
        intent.getStringExtra("coin_name")
    }

    /**
     * Created on first use with this activity as its listener, so the timer's timeouts arrive in
     * onTimeout.
     */
    private val inactivityTimer by lazy {
        InactivityTimer().also { it.listener = this }
    }

    /**
     * Taken when the activity object is constructed; onDestroy subtracts it from the current
     * uptime to report the stay time in milliseconds.
     */
    private val startTime = SystemClock.uptimeMillis()

    /**
     * Receives the full detail response; only loadCoinDetail uses it, so every successful detail
     * load also resets the tab selection and redraws the chart.
     */
    private val dataCallback = object : ResourceCallback<CoinDetailBean>() {
        // Undoes the disabling of the period tabs done in onRefresh.
        override fun onComplete() {
            findViewById<TextView>(R.id.tv_day).isEnabled = true
            findViewById<TextView>(R.id.tv_week).isEnabled = true
            findViewById<TextView>(R.id.tv_month).isEnabled = true
            findViewById<TextView>(R.id.tv_year).isEnabled = true
            findViewById<TextView>(R.id.tv_all).isEnabled = true
        }

        override fun onSuccess(data: CoinDetailBean) {
            // All three parts must be present: the coin code, the curve data and a non-empty
            // market list; anything less goes to the else branch below.
            if (data.market_bit_detail?.bit_code != null && data.market_bit_char?.chart_data != null && data.market_detail_list?.isNotEmpty() == true) {
                val gray333 = Color.parseColor("#333333")
                val red = Color.parseColor("#E83032")
                val green = Color.parseColor("#01B501")
                val coinDetail = data.market_bit_detail!!
                findViewById<NumberTypeFaceTextView>(R.id.tv_current_price).text = "￥${formatAmount(coinDetail.price_rmb)}"
                // A null change_percent counts as 0.0. Example: 2.5 shows "+2.5%" in red with the
                // arrow upright, -1.2 shows "-1.2%" in green with the arrow turned 180 degrees,
                // and 0 hides the arrow and uses gray.
                val changePercent = coinDetail.change_percent?.toDouble() ?: 0.0
                // A refresh can follow a load of another sign, so the arrow starts shown, upright
                // and in its own colour.
                findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_arrow).rotation = 0f
                findViewById<ImageView>(R.id.iv_arrow).clearColorFilter()
                when {
                    changePercent == 0.0 -> {
                        findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
                        findViewById<NumberTypeFaceTextView>(R.id.tv_current_price).setTextColor(gray333)
                        findViewById<TextView>(R.id.tv_change_percent).setTextColor(gray333)
                        findViewById<TextView>(R.id.tv_change_percent).text = "0%"
                    }
                    changePercent > 0 -> {
                        findViewById<ImageView>(R.id.iv_arrow).setColorFilter(red)
                        findViewById<NumberTypeFaceTextView>(R.id.tv_current_price).setTextColor(red)
                        findViewById<TextView>(R.id.tv_change_percent).setTextColor(red)
                        findViewById<TextView>(R.id.tv_change_percent).text = "+$changePercent%"
                    }
                    else -> {
                        findViewById<ImageView>(R.id.iv_arrow).rotation = 180f
                        findViewById<NumberTypeFaceTextView>(R.id.tv_current_price).setTextColor(green)
                        findViewById<TextView>(R.id.tv_change_percent).setTextColor(green)
                        findViewById<TextView>(R.id.tv_change_percent).text = "$changePercent%"
                    }
                }
                findViewById<TextView>(R.id.tv_vol).text = "￥${formatAmount(coinDetail.vol_rmb)}"
                findViewById<TextView>(R.id.tv_market_value).text = "￥${formatAmount(coinDetail.market_value)}"
                // A rank that does not parse as an integer, including a null rank, hides the rank
                // view; otherwise the raw rank string is placed into the label.
                if (coinDetail.rank?.toIntOrNull() == null) {
                    findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_rank).text = "第${coinDetail.rank}名"
                }
                // The day tab is selected before chartCallback runs because it picks the date
                // format from the selected tab, so the curve in a detail response is labelled as
                // the day curve.
                findViewById<TextView>(R.id.tv_day).isSelected = true
                findViewById<TextView>(R.id.tv_week).isSelected = false
                findViewById<TextView>(R.id.tv_month).isSelected = false
                findViewById<TextView>(R.id.tv_year).isSelected = false
                findViewById<TextView>(R.id.tv_all).isSelected = false
                chartCallback.onSuccess(data)
                // Only the first successful load creates the adapter. Later loads from
                // pull-to-refresh, timeout or retry end the refresh, reset the app bar, swap the
                // list and return to the first page. Either way the page moves to state 1.
                if (findViewById<ViewPager>(R.id.view_pager).adapter == null) {
                    val adapter = MarketPagerAdapter(supportFragmentManager, data.market_bit_detail?.bit_code!!, data.market_detail_list!!)
                    findViewById<ViewPager>(R.id.view_pager).adapter = adapter
                    findViewById<LoadingLayout>(R.id.loading_layout).state = 1
                } else {
                    // Only a MarketPagerAdapter is ever set on this pager.
                    val adapter = findViewById<ViewPager>(R.id.view_pager).adapter as MarketPagerAdapter
                    if (findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).isRefreshing()) {
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                    }
                    val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
                    val behavior = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
                    behavior.topAndBottomOffset = 0
                    adapter.updateList(data.market_detail_list!!)
                    findViewById<ViewPager>(R.id.view_pager).currentItem = 0
                    findViewById<LoadingLayout>(R.id.loading_layout).state = 1
                }
            } else {
                // Incomplete data: while the page is still in its initial state 0 it moves to
                // state 3; on any later load the previous content stays and only the refresh
                // indicator is ended.
                if(findViewById<LoadingLayout>(R.id.loading_layout).state == 0) {
                    findViewById<LoadingLayout>(R.id.loading_layout).state = 3
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
                }
            }
        }

        // An error puts the whole page into state 3 and a network error into state 4, whatever
        // state the page was in before.
        override fun onError(message: String) {
            ToastUtil.instance.showMessage(message)
            findViewById<LoadingLayout>(R.id.loading_layout).state = 3
        }

        override fun onNetworkError(message: String) {
            ToastUtil.instance.showMessage(message)
            findViewById<LoadingLayout>(R.id.loading_layout).state = 4
        }
    }

    /**
     * Draws the curve from a response's chart data. dataCallback calls it directly, while tab
     * clicks and chart retries enqueue it; it only ever changes loading_layout_k_line, never the
     * page's loading state.
     */
    private val chartCallback = ChartUpdateCallback(this)

    private class ChartUpdateCallback(val activity: CoinDetailActivity) : ResourceCallback<CoinDetailBean>() {
        override fun onSuccess(data: CoinDetailBean) {
            // Null or empty curve data moves the chart area to state 2 without clearing the
            // chart's existing data.
            if (data.market_bit_char?.chart_data == null || data.market_bit_char?.chart_data?.isEmpty() == true) {
                activity.findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 2
            } else {
                // Each point is a list whose first element DateAxisValueFormatter reads as epoch
                // milliseconds and whose second element is the price; the cast is unchecked.
                val chartData = data.market_bit_char?.chart_data as List<List<Number>>
                val xAxis = activity.findViewById<LineChart>(R.id.line_chart).xAxis
                // The label count is forced and capped at 7: 30 points give 7 evenly spaced
                // labels, while 4 points give 4.
                xAxis.setLabelCount(if (chartData.size > 7) 7 else chartData.size, true)
                // Day labels show the time of day, week, month and year show month-day, and the
                // all tab shows year/month.
                val simpleDateFormat = when {
                    activity.findViewById<TextView>(R.id.tv_day).isSelected -> SimpleDateFormat("HH:mm", Locale.getDefault())
                    activity.findViewById<TextView>(R.id.tv_week).isSelected -> SimpleDateFormat("MM-dd", Locale.getDefault())
                    activity.findViewById<TextView>(R.id.tv_month).isSelected -> SimpleDateFormat("MM-dd", Locale.getDefault())
                    activity.findViewById<TextView>(R.id.tv_year).isSelected -> SimpleDateFormat("MM-dd", Locale.getDefault())
                    else -> SimpleDateFormat("yy/MM", Locale.getDefault())
                }
                xAxis.setValueFormatter(DateAxisValueFormatter(simpleDateFormat, this, chartData))
                val axisLeft = activity.findViewById<LineChart>(R.id.line_chart).axisLeft
                axisLeft.setLabelCount(if (chartData.size > 6) 6 else chartData.size, true)
                // The bounds pad the price range by 5%: prices from 100 to 200 give an axis from
                // 95 to 210. A point with fewer than two elements maps to Double.MIN_VALUE here
                // and Double.MAX_VALUE below, so it sets neither bound.
                axisLeft.setAxisMaximum(chartData.map { if (it.size < 2) Double.MIN_VALUE else it[1].toDouble() }.maxOrNull()?.times(1.05) ?: 0.0)
                axisLeft.setAxisMinimum(chartData.map { if (it.size < 2) Double.MAX_VALUE else it[1].toDouble() }.minOrNull()?.times(0.95) ?: 0.0)
                axisLeft.setValueFormatter(PriceAxisValueFormatter)
                // X is the point's index, not its time, which is why DateAxisValueFormatter maps
                // each index back to its timestamp; a point with fewer than two elements is
                // plotted at 0.
                val values = chartData.mapIndexed { index, list ->
                    Entry(index.toFloat(), if (list.size < 2) 0f else list[1].toDouble().toFloat(), null)
                }
                val dataSet = LineDataSet(values, null)
                dataSet.setDrawValues(false)
                // With a single point no line is drawn, so the library's default circle marker
                // stays on and no fill is added.
                if (chartData.size > 1) {
                    dataSet.setDrawCircles(false)
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.setDrawVerticalHighlightIndicator(false)
                    dataSet.setDrawFilled(true)
                    dataSet.setFillColor(Color.parseColor("#4DA0F4"))
                }
                dataSet.setColor(Color.parseColor("#E14DA0F4"))
                val dataSets = mutableListOf<ILineDataSet>()
                dataSets.add(dataSet)
                val lineData = LineData(dataSets)
                activity.findViewById<LineChart>(R.id.line_chart).data = lineData
                activity.findViewById<LineChart>(R.id.line_chart).invalidate()
                activity.findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 1
            }
        }

        // Curve failures change only the chart area, leaving the header and market list as they
        // were.
        override fun onError(message: String) {
            activity.findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 3
        }

        override fun onNetworkError(message: String) {
            activity.findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 4
        }

        // Labels the x axis with the point's timestamp (first element of each chart entry)
        private class DateAxisValueFormatter(private val format: SimpleDateFormat, private val chartCallback: ChartUpdateCallback, private val chartData: List<List<Number>>) : IAxisValueFormatter {

            /**
             * Axis values are entry indices; an index outside the data, or a point with no
             * elements, yields an empty label.
             */
            override fun getFormattedValue(value: Double, axis: AxisBase?): String {
                val index = value.toInt()
                return if (index in 0 until chartData.size && chartData[index].isNotEmpty()) {
                    format.format(Date(chartData[index][0].toDouble().toLong()))
                } else {
                    ""
                }
            }
        }

        // Prefixes the formatted value with a dollar sign for the left axis labels.
        private object PriceAxisValueFormatter : IAxisValueFormatter {
            override fun getFormattedValue(value: Double, axis: AxisBase?): String {
                return "$${formatNumber(value)}"
            }
        }
    }

    /**
     * The retried view is put in state 0 first; the page layout reloads the whole detail, while
     * the chart layout requests only the curve of the currently selected tab.
     */
    override fun onRetry(view: LoadingLayout) {
        view.state = 0
        if (view == findViewById<LoadingLayout>(R.id.loading_layout)) {
            loadCoinDetail()
        } else if (view == findViewById<LoadingLayout>(R.id.loading_layout_k_line)) {
            // Periods 0 to 4 match the day, week, month, year and all tabs, the same mapping that
            // onClick uses.
            val observable = if (findViewById<TextView>(R.id.tv_day).isSelected) {
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 0)
            } else if (findViewById<TextView>(R.id.tv_week).isSelected) {
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 1)
            } else if (findViewById<TextView>(R.id.tv_month).isSelected) {
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 2)
            } else if (findViewById<TextView>(R.id.tv_year).isSelected) {
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 3)
            } else {
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 4)
            }
            observable.enqueue(TAG, chartCallback)
        }
    }

    /**
     * The period tabs are disabled while refreshing, so the selection can't change mid-load.
     * dataCallback.onComplete enables them again. As on timeout, a curve request still in flight is
     * cancelled, since the reload redraws the chart on the day tab.
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {
        Analytics.tracker.reportEvent("cd_pull_to_refresh", HashMap())
        findViewById<TextView>(R.id.tv_day).isEnabled = false
        findViewById<TextView>(R.id.tv_week).isEnabled = false
        findViewById<TextView>(R.id.tv_month).isEnabled = false
        findViewById<TextView>(R.id.tv_year).isEnabled = false
        findViewById<TextView>(R.id.tv_all).isEnabled = false
        ApiClient.Companion.cancelAll(TAG)
        loadCoinDetail()
    }

    /**
     * Each touch event resets the inactivity countdown before normal dispatch, including events a
     * child view later consumes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        inactivityTimer.resetLastActivityTime()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reloads only while the page shows content in state 1, so a timeout during the first load or
     * after an error starts nothing.
     */
    override fun onTimeout() {
        if (findViewById<LoadingLayout>(R.id.loading_layout).state == 1) {
            ApiClient.Companion.cancelAll(TAG)
            loadCoinDetail()
        }
    }

    /**
     * Selects the day tab to match how a detail response's curve is drawn, configures the chart
     * once, and starts the first load in state 0, which dataCallback checks to tell a first load
     * from a later one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin_detail)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = coinName
        findViewById<LoadingLayout>(R.id.loading_layout).setOnRetryListener(this)
        findViewById<LoadingLayout>(R.id.loading_layout_k_line).setOnRetryListener(this)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener(this)
        findViewById<TextView>(R.id.tv_week).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_day).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_month).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_year).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_day).isSelected = true
        findViewById<LineChart>(R.id.line_chart).legend.setEnabled(false)
        findViewById<LineChart>(R.id.line_chart).description.setEnabled(false)
        // The chart takes no touches, so it never highlights a point or pans.
        findViewById<LineChart>(R.id.line_chart).setTouchEnabled(false)
        findViewById<LineChart>(R.id.line_chart).xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        findViewById<LineChart>(R.id.line_chart).xAxis.setDrawGridLines(false)
        findViewById<LineChart>(R.id.line_chart).xAxis.setTextColor(Color.parseColor("#999999"))
        findViewById<LineChart>(R.id.line_chart).axisLeft.setTextColor(Color.parseColor("#999999"))
        findViewById<LineChart>(R.id.line_chart).axisRight.setEnabled(false)
        findViewById<LoadingLayout>(R.id.loading_layout).state = 0
        loadCoinDetail()
    }

    /**
     * Cancels both the detail requests, tagged with the activity, and the curve requests tagged
     * with TAG, then logs the time since construction as stay_time.
     */
    override fun onDestroy() {
        super.onDestroy()
        ApiClient.Companion.cancelAll(this)
        ApiClient.Companion.cancelAll(TAG)
        Analytics.tracker.logEvent("coin_detail_page_visit") {
            it["stay_time"] = (SystemClock.uptimeMillis() - startTime).toString()
        }
    }

    /**
     * Together with onResume, this keeps the inactivity timer running only while the activity is
     * in the foreground.
     */
    override fun onPause() {
        super.onPause()
        inactivityTimer.stop()
    }

    override fun onResume() {
        super.onResume()
        inactivityTimer.start()
    }

    /**
     * Clicking the tab that is already selected does nothing. Otherwise the pending curve request
     * is cancelled and the new tab selected before the request is sent, because chartCallback
     * reads the selected tab when the response arrives.
     */
    override fun onClick(v: View?) {
        val observable = when {
            v == findViewById<TextView>(R.id.tv_day) -> {
                if (findViewById<TextView>(R.id.tv_day).isSelected) return
                Analytics.tracker.logEvent("click_coin_curve_type") { it["curve_type"] = "d" }
                ApiClient.Companion.cancelAll(TAG)
                findViewById<TextView>(R.id.tv_day).isSelected = true
                findViewById<TextView>(R.id.tv_week).isSelected = false
                findViewById<TextView>(R.id.tv_month).isSelected = false
                findViewById<TextView>(R.id.tv_year).isSelected = false
                findViewById<TextView>(R.id.tv_all).isSelected = false
                findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 0
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 0)
            }
            v == findViewById<TextView>(R.id.tv_week) -> {
                if (findViewById<TextView>(R.id.tv_week).isSelected) return
                Analytics.tracker.logEvent("click_coin_curve_type") { it["curve_type"] = "wk" }
                ApiClient.Companion.cancelAll(TAG)
                findViewById<TextView>(R.id.tv_day).isSelected = false
                findViewById<TextView>(R.id.tv_week).isSelected = true
                findViewById<TextView>(R.id.tv_month).isSelected = false
                findViewById<TextView>(R.id.tv_year).isSelected = false
                findViewById<TextView>(R.id.tv_all).isSelected = false
                findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 0
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 1)
            }
            v == findViewById<TextView>(R.id.tv_month) -> {
                if (findViewById<TextView>(R.id.tv_month).isSelected) return
                Analytics.tracker.logEvent("click_coin_curve_type") { it["curve_type"] = "m" }
                ApiClient.Companion.cancelAll(TAG)
                findViewById<TextView>(R.id.tv_day).isSelected = false
                findViewById<TextView>(R.id.tv_week).isSelected = false
                findViewById<TextView>(R.id.tv_month).isSelected = true
                findViewById<TextView>(R.id.tv_year).isSelected = false
                findViewById<TextView>(R.id.tv_all).isSelected = false
                findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 0
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 2)
            }
            v == findViewById<TextView>(R.id.tv_year) -> {
                if (findViewById<TextView>(R.id.tv_year).isSelected) return
                Analytics.tracker.logEvent("click_coin_curve_type") { it["curve_type"] = "y" }
                ApiClient.Companion.cancelAll(TAG)
                findViewById<TextView>(R.id.tv_day).isSelected = false
                findViewById<TextView>(R.id.tv_week).isSelected = false
                findViewById<TextView>(R.id.tv_month).isSelected = false
                findViewById<TextView>(R.id.tv_year).isSelected = true
                findViewById<TextView>(R.id.tv_all).isSelected = false
                findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 0
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 3)
            }
            v == findViewById<TextView>(R.id.tv_all) -> {
                if (findViewById<TextView>(R.id.tv_all).isSelected) return
                Analytics.tracker.logEvent("click_coin_curve_type") { it["curve_type"] = "all" }
                ApiClient.Companion.cancelAll(TAG)
                findViewById<TextView>(R.id.tv_day).isSelected = false
                findViewById<TextView>(R.id.tv_week).isSelected = false
                findViewById<TextView>(R.id.tv_month).isSelected = false
                findViewById<TextView>(R.id.tv_year).isSelected = false
                findViewById<TextView>(R.id.tv_all).isSelected = true
                findViewById<LoadingLayout>(R.id.loading_layout_k_line).state = 0
                ApiClient.Companion.marketApi.getCoinKline(bitCode, 4)
            }
            // Back finishes the activity and returns without sending a request; any other view is
            // ignored.
            v?.id == R.id.iv_back -> {
                finish()
                return
            }
            else -> {
                return
            }
        }
        observable.enqueue(TAG, chartCallback)
    }

    /**
     * Tagged with the activity rather than TAG, which is why onDestroy cancels both tags.
     */
    private fun loadCoinDetail() {
        ApiClient.Companion.marketApi.getCoinDetail(bitCode).enqueue(this, dataCallback)
    }

    companion object {
        /** Tag of the chart requests; the detail requests are tagged with the activity. */
        private const val TAG = "CoinDetailActivity"
    }
}
