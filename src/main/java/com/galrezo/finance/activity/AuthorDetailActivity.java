/*
 * Shows one author's profile and a paged list of their articles, using the author id from the
 * launching intent's "author_id" extra (-1 when missing). onCreate sets the loading layout to
 * state 0 and calls requestData, which fetches the profile while the author name view is still
 * empty. The profile callback fills the header and then requests the current article page. The
 * list callback wires up the adapter and RecyclerView on the first page, appends later pages, and
 * advances the shared page counter. Failures from either request set the loading layout to state 3
 * or 4, and its retry listener re-runs requestData.
 */
package com.galrezo.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrezo.base.ui.BaseActivity;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.base.view.CircleImageView;
import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.adapter.AuthorArticleListAdapter;
import com.galrezo.finance.api.ApiClient;
import com.galrezo.finance.api.ResultCallback;
import com.galrezo.finance.bean.AuthorDetailBean;
import com.galrezo.finance.bean.InfoListBean;
import com.galrezo.finance.util.FormatUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class AuthorDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, LoadingLayout.OnRetryListener {

    /**
     * Resolved by AuthorIdProvider on the first getAuthorId call and then kept, so the intent
     * extra is read only once.
     */
    private final Lazy authorIdLazy =
            LazyKt.lazy((Function0) new AuthorIdProvider());

    /**
     * One adapter instance, created on the first getAdapter call. Whether its data is empty is how
     * InfoListCallback tells the first page from later ones.
     */
    private final Lazy adapterLazy =
            LazyKt.lazy((Function0) AuthorArticleListAdapterFactory.INSTANCE);

    /**
     * Next page number to request. It starts at 1 and is incremented after every successful list
     * response, so after pages 1 and 2 succeed it holds 3. The profile callback, requestData and
     * onLoadMoreRequested all read it.
     */
    private int page = 1;

    /**
     * Created once in the constructor and reused for every profile request, including retries.
     */
    private final AuthorDetailCallback detailCallback;

    /**
     * Shared by the first request, retries and load-more requests, so all pages go through the
     * same handler.
     */
    private final InfoListCallback listCallback;
    /**
     * Created on first use by findCachedView and maps view ids to the views found for them.
     */
    private HashMap viewCache;

    public AuthorDetailActivity() {
        detailCallback = new AuthorDetailCallback();
        listCallback = new InfoListCallback();
    }

    /**
     * Kotlin Function0 used by the lazy delegate; invoke boxes the int that readAuthorId returns.
     */
    final class AuthorIdProvider extends Lambda implements Function0 {
        AuthorIdProvider() {
            super(0);
        }

        @Override
        final public Object invoke() {
            return readAuthorId();
        }

        public final int readAuthorId() {
            // Returns -1 when the extra is absent, and that value reaches the API calls unchanged.
            return AuthorDetailActivity.this.getIntent().getIntExtra("author_id", -1);
        }
    }

    final class AuthorDetailCallback extends ResultCallback<AuthorDetailBean> {
        @Override
        public void onSuccess(AuthorDetailBean data) {
            // Loads the avatar into civ_author with animation off and the default avatar drawable
            // as the placeholder.
            Glide.with(AuthorDetailActivity.this).load(data.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.icon_default_avator))
                    .into((CircleImageView) AuthorDetailActivity.this.findCachedView(R.id.civ_author));
            TextView textView = (TextView) AuthorDetailActivity.this.findCachedView(R.id.tv_author);
            textView.setText((CharSequence) data.getName());
            textView = (TextView) AuthorDetailActivity.this.findCachedView(R.id.tv_follower_count);
            // The follower and article counts go through FormatUtils.formatCount before they are
            // shown.
            textView.setText((CharSequence) FormatUtils.formatCount(Integer.valueOf(data.getFollower())));
            textView = (TextView) AuthorDetailActivity.this.findCachedView(R.id.tv_article_count);
            textView.setText((CharSequence) FormatUtils.formatCount(Integer.valueOf(data.getHas_article())));
            // The article request is chained here, so the list is fetched only after the profile
            // succeeds. It uses the current page, which is 1 on the first load.
            ApiClient.Companion.getArticleApi().getAuthorArticles(getAuthorId(), AuthorDetailActivity.this.page).enqueue(AuthorDetailActivity.this, AuthorDetailActivity.this.listCallback);
        }

        @Override
        public void onError(String message) {
            ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(3);
            ToastUtil.instance.showMessage(message);
        }

        @Override
        public void onNetworkError(String message) {
            ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(4);
            ToastUtil.instance.showMessage(message);
        }
    }

    final class InfoListCallback extends ResultCallback<InfoListBean> {
        @Override
        public void onSuccess(InfoListBean data) {
            // An empty adapter means nothing has been shown yet, so this branch attaches the
            // adapter and layout manager once. Later pages take the else branch.
            if (getAdapter().getData().isEmpty()) {
                ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(1);
                getAdapter().setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) AuthorDetailActivity.this);

                RecyclerView recyclerView = (RecyclerView) AuthorDetailActivity.this.findCachedView(R.id.recycler_view);
                recyclerView.setAdapter(getAdapter());
                recyclerView = (RecyclerView) AuthorDetailActivity.this.findCachedView(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager((Context) AuthorDetailActivity.this));

                if (data.getData() != null) {
                    getAdapter().setNewData(data.getData());
                    List<InfoListBean.DataBean> list = data.getData();

                    // A full first page means more articles may follow
                    if (list.size() >= 10) {
                        // The load-more listener is registered only here, so a first page of fewer
                        // than 10 items, for example 7, never leads to onLoadMoreRequested.
                        getAdapter().setOnLoadMoreListener(
                                (BaseQuickAdapter.RequestLoadMoreListener) AuthorDetailActivity.this,
                                (RecyclerView) AuthorDetailActivity.this.findCachedView(R.id.recycler_view));
                    }
                } else {
                    // A null first page ends load-more at once.
                    getAdapter().loadMoreEnd();
                }
            } else {
                // A later page can arrive after a retry left the loading overlay up.
                ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(1);
                List<InfoListBean.DataBean> list;
                if (data.getData() != null) {
                    AuthorArticleListAdapter adapter = getAdapter();
                    list = data.getData();

                    // Later pages are appended after the rows already shown.
                    adapter.addData((Collection) list);
                    list = data.getData();

                    // With 10 or more items the adapter is told more may come. With fewer, for
                    // example 4, paging ends.
                    if (list.size() >= 10) {
                        getAdapter().loadMoreComplete();
                    } else {
                        getAdapter().loadMoreEnd();
                    }
                } else {
                    getAdapter().loadMoreEnd();
                }
            }

            // Runs after every successful response, including null or short pages, so the next
            // request asks for the following page number.
            AuthorDetailActivity.this.page = AuthorDetailActivity.this.page + 1;
        }

        @Override
        public void onError(String message) {
            ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(3);
            ToastUtil.instance.showMessage(message);
        }

        @Override
        public void onNetworkError(String message) {
            ((LoadingLayout) AuthorDetailActivity.this.findCachedView(R.id.loading_layout)).setState(4);
            ToastUtil.instance.showMessage(message);
        }
    }

    /**
     * Unboxes the author id that the lazy delegate read from the intent.
     */
    private final int getAuthorId() {
        Lazy lazy = this.authorIdLazy;
        return ((Number) lazy.getValue()).intValue();
    }

    private final AuthorArticleListAdapter getAdapter() {
        Lazy lazy = this.adapterLazy;
        return (AuthorArticleListAdapter) lazy.getValue();
    }

    // Loads the author first; once the author is shown, loads the current page of articles
    private final void requestData() {
        TextView authorView = (TextView) this.findCachedView(R.id.tv_author);
        // The name text acts as a flag for whether the profile has loaded. If it is empty, a retry
        // after a failed profile request starts over from the profile. If it is filled, a retry
        // after a failed list request fetches only the current page.
        if (authorView.getText().toString().length() == 0) {
            ApiClient.Companion.getArticleApi().getAuthorProfile(getAuthorId()).enqueue(this, this.detailCallback);
        } else {
            ApiClient.Companion.getArticleApi().getAuthorArticles(getAuthorId(), this.page).enqueue(this, this.listCallback);
        }
    }

    @Override
    public void onRetry(LoadingLayout view) {
        ((LoadingLayout) this.findCachedView(R.id.loading_layout)).setState(0);
        this.requestData();
    }

    /**
     * Looks up each view id once with findViewById and then serves it from viewCache. A null
     * result is stored, but because get returns null for it, that id is looked up again next time.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_detail);
        ((ImageView)findViewById(R.id.iv_back)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            final public void onClick(View it) {
                AuthorDetailActivity.this.finish();
            }
        });

        ((TextView)findViewById(R.id.title)).setText(R.string.author_detail);
        ((LoadingLayout) findCachedView(R.id.loading_layout)).setOnRetryListener((LoadingLayout.OnRetryListener)this);
        ((LoadingLayout) findCachedView(R.id.loading_layout)).setState(0);
        requestData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to ApiClient.cancelAll; it is the same object handed to every
        // enqueue call in this class.
        ApiClient.Companion.cancelAll(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent((Context) this, ArticleDetailActivity.class);
        // position indexes the adapter's data list, and the clicked article's id goes into the
        // "article_id" extra.
        intent.putExtra("article_id", ((InfoListBean.DataBean) this.getAdapter().getData().get(position)).getId());
        this.startActivity(intent);
        this.overridePendingTransition(com.galrezo.finance.R.anim.anim_in_from_right, com.galrezo.finance.R.anim.anim_out_to_left);
    }

    @Override
    public void onLoadMoreRequested() {
        ((RecyclerView) this.findCachedView(R.id.recycler_view)).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        // Asks for the page number that the last successful list response advanced to.
        ApiClient.Companion.getArticleApi().getAuthorArticles(getAuthorId(), this.page).enqueue(this, this.listCallback);
    }
}
