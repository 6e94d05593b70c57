/*
 * Binds recommended articles to the same row layout the news list uses. Each row gets the title,
 * the author name, a formatted read count with a suffix, and a Glide cover with a placeholder.
 * Unlike the news list, the author name here is a plain field on the item.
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
import com.galrezo.finance.bean.RecommendListBean;
import com.galrezo.finance.util.FormatUtils;

public final class RecommendListAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> {

    private final Lazy optionLazy = LazyKt.lazy(RecommendListOptionFactory.INSTANCE);

    public RecommendListAdapter() {
        super(R.layout.recycler_view_item_info_list);
    }

    private final RequestOptions getOption() {
        // The options are created on the first call and reused for every row of this adapter.
        return (RequestOptions)this.optionLazy.getValue();
    }

    protected void convertItem(BaseViewHolder helper, RecommendListBean item) {
        helper.setText(2131231028, item != null ? item.getTitle() : null);
        helper.setText(2131230995, item != null ? item.getAuthor_name() : null);
        // A null item passes null to FormatUtils.formatCount rather than skipping the call.
        helper.setText(R.id.tv_read_count, FormatUtils.formatCount(item != null ? Integer.valueOf(item.getRead_number()) : null) + "阅读");
        RequestBuilder request = Glide.with(this.mContext).load(item != null ? item.getCover() : null).apply(this.getOption());
        View cover = helper.getView(R.id.iv_cover);
        request.into((ImageView)cover);
    }

    public void convert(BaseViewHolder helper, RecommendListBean item) {
        this.convertItem(helper, (RecommendListBean)item);
    }

}
