/*
 * Shows a recommended-article list that loads itself when first visible, puts new articles on top
 * on pull-to-refresh and appends pages on scroll. loadData sends the refresh request to
 * refreshCallback, which chooses between the empty layout, the list cached in SharedPrefs, or
 * prepending new items under a short header notice. onLoadMoreRequested feeds loadMoreCallback,
 * which appends. loadRequested, adapter.data and loading_layout.state together keep
 * setUserVisibleHint and the reused-view path from starting a second first load. Events tagged
 * update_article_info patch one row's read count.
 */
package com.galrezo.finance.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.galrezo.base.ui.BaseFragment
import com.galrezo.base.util.SharedPrefs
import com.galrezo.base.util.ToastUtil
import com.galrezo.base.view.LoadingLayout
import com.galrezo.finance.R
import com.galrezo.finance.activity.ArticleDetailActivity
import com.galrezo.finance.adapter.RecommendListAdapter
import com.galrezo.finance.bean.RecommendListBean
import com.galrezo.finance.bean.UpdateArticleBean
import com.galrezo.finance.api.ApiClient
import com.galrezo.finance.api.ArticleApi
import com.galrezo.finance.api.ResultCallback
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class InfoListFragment2 : BaseFragment(), BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener, LoadingLayout.OnRetryListener {
    /**
     * Each access looks the view up again in rootView, so these work only while the view exists;
     * the !! throws if rootView is null.
     */
    private val loading_layout get() = rootView!!.findViewById<LoadingLayout>(R.id.loading_layout)
    private val smart_refresh_layout get() = rootView!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smart_refresh_layout)
    private val recycler_view get() = rootView!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.recycler_view)

    /**
     * Set when a load starts from a non-list state, and cleared when the refresh request completes
     * or the view is destroyed. It keeps setUserVisibleHint and a reused view from starting a
     * duplicate load.
     */
    private var loadRequested = false

    private val adapter by lazy { RecommendListAdapter() }
    private val cacheKey = "recommend_cache"
    /**
     * One header notice serves both the "no more new" and "updated N articles" messages. A
     * non-null parent means it is still attached, so it is never added twice.
     */
    private val tvRecommend by lazy { View.inflate(activity, R.layout.recycler_view_header_info_refresh, null) as TextView }
    private val refreshCallback = object : ResultCallback<List<RecommendListBean>>() {

        override fun onSuccess(data: List<RecommendListBean>) {
            // 服务器返回文章：
            this@InfoListFragment2.adapter.apply {
                // 返回的文章为空
                if (data.isEmpty()) {
                    // An empty response with an empty list means this was the first load, so the
                    // cache decides between the empty layout and cached items.
                    if (adapter.data.isEmpty()) {
                        // 1.没有缓存列表。且 请求的新的列表为空。显示空布局
                        if (readCachedList() == null) {
                            loading_layout.state = 2
                            return
                        }
                        // 2.没有展示过任何文章，以及缓存列表不为空。展示缓存列表
                        setOnItemClickListener(this@InfoListFragment2)
                        setOnLoadMoreListener(this@InfoListFragment2, recycler_view)
                        loading_layout.state = 1
                        smart_refresh_layout.setEnableRefresh(true)
                        // The cache is parsed a second time here instead of reusing the result
                        // checked above.
                        adapter.setNewData(readCachedList())
                        return
                    }
                    // 3.返回的文章为空，但页面已有文章
                    // 我们读取的文章都是最新的，没有更多了。
                    tvRecommend.text = "无更多新内容了哦~"
                    // 提示控件已在列表头中时不重复添加
                    if (tvRecommend.parent != null) return
                    adapter.addHeaderView(tvRecommend)
                    adapter.notifyDataSetChanged()
                    // The notice is removed after 1500 ms, so it only flashes above the list.
                    tvRecommend.postDelayed({ adapter.removeHeaderView(tvRecommend) }, 1500)
                    return
                }
                // 返回的文章不为空
                // 第一次进入页面，展示新文章
                if (adapter.data.isEmpty()) {
                    // Item clicks, paging and pull-to-refresh are wired only once something is
                    // shown, so they stay off while the page shows no list.
                    setOnItemClickListener(this@InfoListFragment2)
                    setOnLoadMoreListener(this@InfoListFragment2, recycler_view)
                    loading_layout.state = 1
                    smart_refresh_layout.setEnableRefresh(true)
                    // 第一次，判断有缓存时把缓存的信息填充进列表，优先展示新的文章
                    if (readCachedList() != null && data.size < 10) {
                        (data as MutableList<RecommendListBean>).addAll(readCachedList()!!)
                        // A short first batch gets the cached items appended after it, so 4 new
                        // articles come first and the cached list follows. With 10 or more new
                        // items the cache is ignored and the code falls through to the prepend
                        // below.
                        adapter.setNewData(data)
                        return
                    }
                }
                // 第n次，展示新的信息
                val list = adapter.data as MutableList<RecommendListBean>
                // New articles go to index 0, so the newest come first. A refresh returning 5
                // items ahead of 20 shown gives 25.
                list.addAll(0, data)
                adapter.setNewData(list)
                tvRecommend.text = "已为您更新" + data.size + "篇精彩文章"
                // 提示控件已在列表头中时不重复添加
                if (tvRecommend.parent != null) return
                adapter.addHeaderView(tvRecommend)
                tvRecommend.postDelayed({ adapter.removeHeaderView(tvRecommend) }, 1500)
            }
        }

        override fun onError(message: String) {
            // Only when nothing is listed does an error switch the whole page to another state.
            // Otherwise the list stays, and a toast shows only if the page is visible to the user.
            if (adapter.data.isEmpty()) {
                loading_layout.state = 3
                return
            }
            if (userVisibleHint) ToastUtil.instance.showMessage(message)
        }

        override fun onComplete() {
            // Clearing here lets a later visibility change or view reuse start a new first load if
            // this one produced no content.
            loadRequested = false
        }

        override fun isActive(): Boolean {
            // Any refresh spinner is closed at once whenever the callback is asked whether it is
            // active, before the base check answers.
            if (smart_refresh_layout.isRefreshing()) smart_refresh_layout.finishRefresh(0)
            return super.isActive()
        }

        override fun onNetworkError(message: String) {
            if (adapter.data.isEmpty()) {
                loading_layout.state = 4
                return
            }
            if (userVisibleHint) ToastUtil.instance.showMessage(message)
        }

    }
    private val loadMoreCallback = object : ResultCallback<List<RecommendListBean>>() {
        override fun onSuccess(data: List<RecommendListBean>) {
            adapter.addData(data)
            // A page shorter than 20 counts as the last one: 12 items ends paging, while exactly
            // 20 leaves it open for another request.
            if (data.size < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        }

        override fun onError(message: String) {
            adapter.loadMoreFail()
            if (userVisibleHint) ToastUtil.instance.showMessage(message)
        }

        override fun onNetworkError(message: String) {
            adapter.loadMoreFail()
            if (userVisibleHint) ToastUtil.instance.showMessage(message)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_info_list

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists, so view is checked first. A load starts only
        // if none is pending, nothing is listed and the layout is still at state 0.
        if (isVisibleToUser && view != null) {
            if (!loadRequested
                && adapter.data.isEmpty()
                && loading_layout.state == 0
            ) loadData()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Registration runs on every initViews call, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // 页面重用时不要初始化事件
        if (isViewReused) {
            if (!loadRequested
                && adapter.data.isEmpty()
                && loading_layout.state == 0
            ) loadData()
            // A reused view already has its listeners and adapter attached, so the setup below is
            // skipped.
            return
        }
        loading_layout.setOnRetryListener(this)
        smart_refresh_layout.setOnRefreshListener(this)
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        // State 0 is what the visibility and reuse checks require before a first load.
        loading_layout.state = 0
        if (userVisibleHint) loadData()
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // When the layout is already at state 1, a pull refresh leaves it as is. Otherwise it
        // returns to state 0 and the load is flagged as pending.
        if (loading_layout.state != 1) {
            loading_layout.state = 0
            loadRequested = true
        }
        // Earlier requests tied to this fragment are cancelled first, so only the newest refresh
        // reaches refreshCallback.
        ApiClient.Companion.cancelAll(this)
        ArticleApi.ArticleApiDefaults.recommendRefresh(ApiClient.Companion.articleApi, null, null, 3, null).enqueue(this, refreshCallback)
    }

    /**
     * 读取已加载过的推荐列表缓存
     */
    private fun readCachedList(): List<RecommendListBean>? {
        // Gson returns null for a missing string, and malformed JSON is caught as null, so callers
        // treat both as no cache.
        val json = SharedPrefs.getString(cacheKey)
        return try {
            Gson().fromJson(json, object : TypeToken<List<RecommendListBean>>() {}.type)
        } catch (exception: JsonSyntaxException) {
            null
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        activity?.let {
            val intent = Intent(it, ArticleDetailActivity::class.java)
            // The fragment's own adapter is read by name, because the parameter of the same name
            // shadows it.
            intent.putExtra("article_id", this.adapter.data[position].id)
            it.startActivity(intent)
            it.overridePendingTransition(
                com.galrezo.base.R.anim.anim_in_from_right,
                com.galrezo.base.R.anim.anim_out_to_left
            )
        }
    }

    override fun onLoadMoreRequested() {
        // Stopping non-touch nested scrolling halts fling momentum before the next page is
        // requested.
        recycler_view.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        ArticleApi.ArticleApiDefaults.recommendPaging(ApiClient.Companion.articleApi, null, null, 3, null).enqueue(this, loadMoreCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The spinner is closed and loadRequested reset, so a recreated view starts from a clean
        // first-load check.
        if (smart_refresh_layout.isRefreshing()) smart_refresh_layout.finishRefresh(0)
        EventBus.getDefault().unregister(this)
        loadRequested = false
        ApiClient.Companion.cancelAll(this) // 取消网络请求
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {
        loadData()
    }

    override fun onRetry(view: LoadingLayout) {
        loadData()
    }

    /**
     * 接收阅读文章，强制更新阅读量
     */
    @Subscriber(tag = "update_article_info")
    private fun updateArticleInfo(bean: UpdateArticleBean) {
        // 页面对用户可见时才处理接收到的事件
        if (!userVisibleHint) return
        // A linear search by id; when no row matches, the event is ignored.
        val dataIndex = adapter.data.withIndex().firstOrNull { it.value.id == bean.id }?.index
        dataIndex?.let { position ->
            val targetBean = adapter.data[position]
            bean.readNum?.let {
                // 传递过来的阅读量更大时采用它，否则在现有阅读量上加一
                targetBean.read_number = if (it > targetBean.read_number) bean.readNum!! else targetBean.read_number + 1
                // Header views come before data rows, so with one header the item at data index 3
                // is redrawn at adapter position 4.
                adapter.notifyItemChanged(position + adapter.headerLayoutCount)
            }
        }
    }

}
