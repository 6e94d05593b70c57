/*
 * Shows one category's article list, loading newer articles on pull-to-refresh and older ones on
 * scroll-to-end, and keeps the latest fetched page and both time bounds in SharedPrefs under keys
 * built from the category id. loadData fetches articles newer than maxTime and puts them on top of
 * the list; on a first load with a short page it appends the saved page instead.
 * onLoadMoreRequested fetches articles older than minTime and appends them. initViews sets up the
 * views and registers with EventBus, and loads start only while the fragment is visible.
 * onDestroyView unregisters and cancels pending requests.
 */
package com.galrezo.finance.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.gson.JsonSyntaxException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.galrezo.base.ui.BaseFragment
import com.galrezo.base.util.SharedPrefs
import com.galrezo.base.util.ToastUtil
import com.galrezo.base.view.LoadingLayout
import com.galrezo.finance.R
import com.galrezo.finance.activity.ArticleDetailActivity
import com.galrezo.finance.adapter.InfoListAdapter
import com.galrezo.finance.bean.InfoListBean
import com.galrezo.finance.bean.UpdateArticleBean
import com.galrezo.finance.api.ApiClient
import com.galrezo.finance.api.ArticleApi
import com.galrezo.finance.api.ResultCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class InfoListFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, LoadingLayout.OnRetryListener {
    /**
     * Looked up through rootView on every access, so these only work while the view exists; a null
     * rootView throws.
     */
    private val loading_layout get() = rootView!!.findViewById<LoadingLayout>(R.id.loading_layout)
    private val smart_refresh_layout get() = rootView!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_refresh_layout)
    private val recycler_view get() = rootView!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recycler_view)

    /**
     * Read once from the arguments; when absent the key prefixes below are empty, and a category
     * "tech" gives keys "tech_cache", "tech_maxTime" and "tech_minTime".
     */
    private val categoryId: String? by lazy {
        arguments?.getString("category_id")
    }
    private val cacheKey: String by lazy { (categoryId ?: "") + "_cache" }
    private val maxTimeKey: String by lazy { (categoryId ?: "") + "_maxTime" }
    private val minTimeKey: String by lazy { (categoryId ?: "") + "_minTime" }

    /**
     * Newest timestamp seen, sent as the bound for refresh. While the backing field is unset,
     * reads fall back to the stored value, with 0 read as none; writes ignore null and unchanged
     * values and persist the rest.
     */
    private var maxTime: Long? = null
        get() {
            if (field == null) {
                val v = SharedPrefs.getLong(maxTimeKey)
                return if (v == 0L) null else v
            }
            return field
        }
        set(value) {
            if (field != value && value != null) {
                field = value
                SharedPrefs.putLong(maxTimeKey, value)
            }
        }

    /**
     * Oldest timestamp seen, sent as the paging cursor for load-more; it follows the same null, 0
     * and persistence rules as maxTime.
     */
    private var minTime: Long? = null
        get() {
            if (field == null) {
                val v = SharedPrefs.getLong(minTimeKey)
                return if (v == 0L) null else v
            }
            return field
        }
        set(value) {
            if (field != value && value != null) {
                field = value
                SharedPrefs.putLong(minTimeKey, value)
            }
        }

    // 每次读取都从本地缓存解析
    private var cachedItems: List<InfoListBean.DataBean>? = null
        get() {
            // The backing field is never returned; malformed stored JSON makes the read yield
            // null.
            val json = SharedPrefs.getString(cacheKey)
            return try {
                Gson().fromJson(json, object : TypeToken<List<InfoListBean.DataBean>>() {}.type)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        set(value) {
            // Only a non-null value that differs from the last one set here is written, and it
            // overwrites the stored JSON, so the cache holds one page rather than the merged list.
            if (field != value && value != null) {
                field = value
                SharedPrefs.putString(cacheKey, Gson().toJson(value))
            }
        }

    /**
     * Set when loadData starts while content is not yet shown, cleared in onComplete; it stops
     * setUserVisibleHint and initViews from starting a second first load.
     */
    private var loadRequested = false
    private val adapter: InfoListAdapter by lazy { InfoListAdapter() }
    /**
     * Header banner reused across refreshes; its parent is checked before adding, so it is never
     * attached twice.
     */
    private val tvRecommend: TextView by lazy { View.inflate(activity, R.layout.recycler_view_header_info_refresh, null) as TextView }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        loadData()
    }

    @Subscriber(tag = "update_article_info")
    private fun updateArticleInfo(bean: UpdateArticleBean) {
        // Runs only while the fragment is marked visible. The first item with the event's id takes
        // the event's count if it is higher, else its own count plus one, e.g. local 7 and event 5
        // gives 8.
        if (userVisibleHint) {
            val index = adapter.data.withIndex().firstOrNull { it.value.id == bean.id }?.index
            if (index != null) {
                val currItem = adapter.data[index]
                bean.readNum?.let {
                    currItem.read_num = if (it > currItem.read_num) it else currItem.read_num + 1
                    // The position is shifted by the header count because adapter positions
                    // include header views.
                    adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                }

            }
        }
    }

    override fun onRetry(view: LoadingLayout) {
        loadData()
    }

    override fun getLayoutId() = R.layout.fragment_info_list

    private fun loadData() {
        // State 1 is the one set once articles are shown; before that the layout goes back to 0
        // and the first load is marked as in flight.
        if (loading_layout.state != 1) {
            loading_layout.state = 0
            loadRequested = true
        }
        // Cancels earlier requests enqueued with this fragment as tag before sending the new one.
        ApiClient.Companion.cancelAll(this)
        // real_time passes null as category and 1 as the fourth argument; other categories pass
        // their id and 0.
        when(categoryId) {
            // 实时新闻时，不传分类
            "real_time" -> ArticleApi.ArticleApiDefaults.refreshArticles(ApiClient.Companion.articleApi, null, maxTime, 1, null)
            else -> ArticleApi.ArticleApiDefaults.refreshArticles(ApiClient.Companion.articleApi, categoryId, maxTime, 0, null)
        }.enqueue(
                this,
                object : ResultCallback<InfoListBean>() {
                    override fun onComplete() {
                        loadRequested = false
                    }

                    // Ends a running refresh animation each time this check runs, then returns the
                    // base result.
                    override fun isActive(): Boolean {
                        if (smart_refresh_layout.isRefreshing()) {
                            smart_refresh_layout.finishRefresh(0)
                        }
                        return super.isActive()
                    }

                    override fun onSuccess(data: InfoListBean) {
                        // maxTime moves only on a positive server value; minTime is set from a
                        // response only while it is still null, after which load-more moves it.
                        if (data.maxTime > 0)
                            maxTime = data.maxTime
                        if (minTime == null) minTime = data.minTime
                        if (!data.data.isNullOrEmpty()) {
                            // First content for an empty list: click and load-more listeners are
                            // wired, the layout is marked as showing content and pull-to-refresh
                            // is enabled.
                            if (adapter.data.isEmpty()) {
                                adapter.onItemClickListener = this@InfoListFragment
                                adapter.setOnLoadMoreListener(this@InfoListFragment, recycler_view)
                                loading_layout.state = 1
                                smart_refresh_layout.setEnableRefresh(true)
                                // 判断是否刚打开的页面，且有缓存
                                if (cachedItems != null && data.data.size < 10) {
                                    Log.e("InfoListFragment", "got ${data.data.size}")
                                    (data.data as MutableList<InfoListBean.DataBean>).addAll(cachedItems!!)
                                    adapter.setNewData(data.data)

                                    // minTime becomes the last cached item's source_time, turned
                                    // from milliseconds into seconds, so paging continues below
                                    // the cached rows; an unparsable time leaves minTime
                                    // unchanged.
                                    cachedItems!!.last().source_time?.let {
                                        try {
                                            @SuppressLint("SimpleDateFormat")
                                            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it)
                                            minTime = date.time / 1000
                                        } catch (e: ParseException) {}
                                    }
                                    // Returning here skips the banner and leaves cachedItems as it
                                    // was.
                                    return
                                }
                            }
                            // New items go on top of the current ones, and the banner reports how
                            // many arrived and is removed after 1500 ms.
                            adapter.data.addAll(0, data.data)
                            adapter.setNewData(adapter.data)
                            tvRecommend.text = "已为您更新${data.data.size}篇精彩文章"
                            if (tvRecommend.parent == null) {
                                adapter.addHeaderView(tvRecommend)
                                tvRecommend.postDelayed({ adapter.removeHeaderView(tvRecommend) }, 1500)
                            }
                            // Only the fresh page, not the merged list, is stored as the cache.
                            cachedItems = data.data
                        } else if (adapter.data.isEmpty()) {
                            if (cachedItems == null) {
                                loading_layout.state = 2
                            } else {
                                adapter.onItemClickListener = this@InfoListFragment
                                adapter.setOnLoadMoreListener(this@InfoListFragment, recycler_view)
                                loading_layout.state = 1
                                smart_refresh_layout.setEnableRefresh(true)
                                adapter.setNewData(cachedItems)
                                cachedItems!!.last().source_time?.let {
                                    try {
                                        @SuppressLint("SimpleDateFormat")
                                        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(it)
                                        minTime = date.time / 1000
                                    } catch (e: ParseException) {}
                                }
                            }
                        } else {
                            // Empty response while rows are shown: the banner gets this text and
                            // shows for 1500 ms, and notifyDataSetChanged redraws the list with
                            // the header.
                            tvRecommend.text = "无更多新内容了哦~"
                            if (tvRecommend.parent == null) {
                                adapter.addHeaderView(tvRecommend)
                                adapter.notifyDataSetChanged()
                                tvRecommend.postDelayed({ adapter.removeHeaderView(tvRecommend) }, 1500)
                            }
                        }
                    }

                    override fun onError(message: String) {
                        // Errors change the layout state only while the list is empty, 3 here and
                        // 4 for network errors; otherwise a toast appears if the fragment is
                        // visible.
                        if (adapter.data.isEmpty()) loading_layout.state = 3
                        else if (userVisibleHint) ToastUtil.instance.showMessage(message)
                    }

                    override fun onNetworkError(message: String) {
                        if (adapter.data.isEmpty()) loading_layout.state = 4
                        else if (userVisibleHint) ToastUtil.instance.showMessage(message)
                    }
                }
        )
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // 可见时才去加载数据
        if (visible && view != null && !loadRequested && adapter.data.isEmpty() && loading_layout.state == 0) {
            loadData()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registered on every view creation; the matching unregister is in onDestroyView().
        EventBus.getDefault().register(this)
        // A reused view already has its listeners, layout manager and adapter, so only a missing
        // first load is restarted.
        if (!isViewReused) {
            loading_layout.setOnRetryListener(this)
            smart_refresh_layout.setOnRefreshListener(this)
            recycler_view.layoutManager = LinearLayoutManager(context)
            recycler_view.adapter = adapter
            loading_layout.state = 0
            // A fragment that is not visible waits for setUserVisibleHint to load.
            if (userVisibleHint) loadData()
        } else {
            if (!loadRequested && adapter.data.isEmpty() && loading_layout.state == 0) {
                loadData()
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val hostActivity = activity
        if (hostActivity != null) {
            val intent = Intent(hostActivity, ArticleDetailActivity::class.java)
            // The clicked row's position indexes the fragment's own adapter data, and the article
            // id is the only extra passed on.
            intent.putExtra("article_id", this.adapter.data[position].id)
            hostActivity.startActivity(intent)
            hostActivity.overridePendingTransition(com.galrezo.base.R.anim.anim_in_from_right, com.galrezo.base.R.anim.anim_out_to_left)
        }
    }

    override fun onLoadMoreRequested() {
        // Stops any ongoing fling before paging starts.
        recycler_view.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        // Load-more asks for items older than minTime; real_time passes null as category and 5 as
        // the fifth argument, other categories pass their id and 4.
        when(categoryId) {
            // 实时新闻时，不传分类
            "real_time" -> ArticleApi.ArticleApiDefaults.loadMoreArticles(ApiClient.Companion.articleApi, null, minTime, 0, 5, null)
            else -> ArticleApi.ArticleApiDefaults.loadMoreArticles(ApiClient.Companion.articleApi, categoryId, minTime, 0, 4, null)
        }.enqueue(
                this,
                object : ResultCallback<InfoListBean>() {
                    override fun onSuccess(data: InfoListBean) {
                        // minTime moves only on a positive server value, so a bad response keeps
                        // the cursor.
                        if (data.minTime > 0) minTime = data.minTime
                        if (data.data != null) {
                            adapter.addData(data.data)
                            // A page of fewer than 10 items ends paging, and so does a null list.
                            if (data.data.size < 10) adapter.loadMoreEnd()
                            else adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd()
                        }
                    }

                    override fun onError(message: String) {
                        // loadMoreFail marks the load-more row as failed instead of ending paging.
                        adapter.loadMoreFail()
                        if (userVisibleHint) ToastUtil.instance.showMessage(message)
                    }

                    override fun onNetworkError(message: String) {
                        adapter.loadMoreFail()
                        if (userVisibleHint) ToastUtil.instance.showMessage(message)
                    }
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends a running refresh animation, balances the register in initViews, and clears
        // loadRequested so a recreated view can start the first load again.
        if (smart_refresh_layout.isRefreshing()) {
            smart_refresh_layout.finishRefresh(0)
        }
        EventBus.getDefault().unregister(this)
        loadRequested = false
        ApiClient.Companion.cancelAll(this)
    }
}
