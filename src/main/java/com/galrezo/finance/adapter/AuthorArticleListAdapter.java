/*
 * Binds article items to recycler rows: the title, a cover image loaded through Glide with a
 * placeholder, and a relative creation time. The untyped base class hands each item to convert as
 * Object, and convert casts it before convertItem fills the views.
 */
package com.galrezo.finance.adapter;

import android.view.View;
import android.widget.ImageView;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrezo.finance.R;
import com.galrezo.finance.bean.InfoListBean;
import com.galrezo.finance.util.FormatUtils;

public final class AuthorArticleListAdapter extends BaseQuickAdapter {

    private final Lazy optionLazy = LazyKt.lazy(AuthorArticleListOptionFactory.INSTANCE);

    public AuthorArticleListAdapter() {
        super(R.layout.recycler_view_item_author_article_list);
    }

    private final RequestOptions getOption() {
        // The RequestOptions are built on the first call, and the same object is reused for every
        // row this adapter binds.
        return (RequestOptions)this.optionLazy.getValue();
    }

    protected void convertItem(BaseViewHolder helper, InfoListBean.DataBean item) {
        helper.setText(2131231028, item != null ? item.getTitle() : null);
        RequestBuilder request = Glide.with(this.mContext).load(item != null ? item.getCover() : null).apply(this.getOption());
        View cover = helper.getView(R.id.iv_cover);
        request.into((ImageView)cover);
        helper.setText(R.id.tv_create_time, FormatUtils.formatRelativeTime(item != null ? item.getSource_time() : null));
    }

    public void convert(BaseViewHolder helper, Object item) {
        // Any item that is not an InfoListBean.DataBean makes this cast throw ClassCastException.
        this.convertItem(helper, (InfoListBean.DataBean)item);
    }

}
