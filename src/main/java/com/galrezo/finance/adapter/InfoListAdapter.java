/*
 * Binds news items to list rows. Each row gets the title, the author's name, a formatted read
 * count with a read suffix, and a Glide-loaded cover that shows a placeholder while it loads. A
 * null item or a null author passes null to the matching text views.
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

public final class InfoListAdapter extends BaseQuickAdapter<InfoListBean.DataBean, BaseViewHolder> {

    private final Lazy optionLazy = LazyKt.lazy(InfoListOptionFactory.INSTANCE);

    public InfoListAdapter() {
        super(R.layout.recycler_view_item_info_list);
    }

    private final RequestOptions getOption() {
        // Built on the first call, then shared by every row this adapter instance binds.
        return (RequestOptions)this.optionLazy.getValue();
    }

    protected void convertItem(BaseViewHolder helper, InfoListBean.DataBean item) {
        helper.setText(2131231028, item != null ? item.getTitle() : null);
        // The author is nested inside the item, so both levels are null-checked before the name is
        // read.
        InfoListBean.DataBean.AuthorBean author = item != null ? item.getAuthor() : null;
        helper.setText(2131230995, author != null ? author.getName() : null);
        // The int read count is boxed for FormatUtils.formatCount, and the suffix is appended to
        // the result.
        helper.setText(R.id.tv_read_count, (item != null ? FormatUtils.formatCount(Integer.valueOf(item.getRead_num())) : null) + "阅读");
        RequestBuilder request = Glide.with(this.mContext).load(item != null ? item.getCover() : null).apply(this.getOption());
        View cover = helper.getView(R.id.iv_cover);
        request.into((ImageView)cover);
    }

    public void convert(BaseViewHolder helper, InfoListBean.DataBean item) {
        this.convertItem(helper, (InfoListBean.DataBean)item);
    }

}
