/*
 * Renders a ranked list of coins. Each row shows the code and name, the yuan price, the signed
 * daily change coloured by direction, the yuan volume and the yuan market value. convertItem fills
 * each row through BaseQuickAdapter's convert. onBindViewHolder then writes a 1-based rank badge
 * whose colour marks the top three, and leaves the library's header, loading, footer and empty
 * views alone. Absent values appear as the yuan sign and 0.
 */
package com.galrezo.finance.adapter;

import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrezo.finance.R;
import com.galrezo.finance.bean.MarketDetailListBean;
import com.galrezo.finance.util.FormatUtils;

public final class PriceAdapter extends BaseQuickAdapter<MarketDetailListBean, BaseViewHolder> {

    private final int colorText = Color.parseColor("#333333");
    /**
     * colorText, colorUp and colorGreen colour the change text for flat, rising and falling
     * values; the other four colours are used only for the rank badge.
     */
    private final int colorUp = Color.parseColor("#E83032");
    private final int colorGreen = Color.parseColor("#01B501");
    private final int colorRed = Color.parseColor("#F73030");
    private final int colorOrange = Color.parseColor("#FF5A27");
    private final int colorAmber = Color.parseColor("#F7A530");
    private final int colorGray = Color.parseColor("#CCCCCC");

    public PriceAdapter() {
        super(R.layout.recycler_view_item_price);
    }

    /**
     * 0 maps to red, 1 to orange and 2 to amber; everything else, including negative indexes, maps
     * to gray.
     */
    private final void setRankBackground(TextView view, int index) {
        int color;
        switch(index) {
            case 0:
                color = this.colorRed;
                break;
            case 1:
                color = this.colorOrange;
                break;
            case 2:
                color = this.colorAmber;
                break;
            default:
                color = this.colorGray;
        }

        view.setBackgroundColor(color);
    }

    protected void convertItem(BaseViewHolder helper, MarketDetailListBean item) {
        helper.setText(R.id.tv_coin_code, (CharSequence)(item != null ? item.getBit_code() : null));
        helper.setText(R.id.tv_coin_name, (CharSequence)(item != null ? item.getBit_name() : null));
        String priceRmb = item != null ? item.getPrice_rmb() : null;
        Object priceRmbText = priceRmb != null ? FormatUtils.formatAmount(priceRmb) : null;
        helper.setText(2131231004, (CharSequence)("￥" + (priceRmbText != null ? priceRmbText : 0)));
        double zero = 0.0D;
        String changePercentText = item != null ? item.getChange_percent() : null;
        // A missing change counts as zero; a non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        double changePercent = changePercentText != null ? Double.parseDouble(changePercentText) : 0.0D;
        String percent;
        // Both 0.0 and -0.0 compare equal to zero here, so either one shows plain 0% in the
        // neutral colour.
        if (changePercent == zero) {
            helper.setTextColor(2131230998, this.colorText);
            percent = "0%";
        } else if (changePercent > zero) {
            helper.setTextColor(2131230998, this.colorUp);
            // A parsed 3 prints as +3.0% because doubles concatenate with a decimal. A negative
            // such as -0.8 keeps its own sign and becomes -0.8%.
            percent = "+" + changePercent + '%';
        } else {
            helper.setTextColor(2131230998, this.colorGreen);
            percent = changePercent + "%";
        }

        helper.setText(2131230998, (CharSequence)percent);
        String volRmb = item != null ? item.getVol_rmb() : null;
        Object volRmbText = volRmb != null ? FormatUtils.formatAmount(volRmb) : null;
        helper.setText(2131231033, (CharSequence)("￥" + (volRmbText != null ? volRmbText : 0)));
        String marketValue = item != null ? item.getMarket_value() : null;
        Object marketValueText = marketValue != null ? FormatUtils.formatAmount(marketValue) : null;
        // Market value follows the same rule as price and volume: a null value becomes the yuan
        // sign and 0.
        helper.setText(2131231016, (CharSequence)("￥" + (marketValueText != null ? marketValueText : 0)));
        // Clicks on the price block reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.ll_price);
    }

    @Override
    public void convert(BaseViewHolder helper, MarketDetailListBean item) {
        this.convertItem(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        switch(type) {
            // header, loading, footer and empty views of BaseQuickAdapter get no rank
            case HEADER_VIEW:
            case LOADING_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            default:
                // Headers shift adapter positions, so their count is subtracted: with two headers,
                // position 2 is the first data row, ranked 1 and drawn red.
                position -= this.getHeaderLayoutCount();
                TextView tvCodeIndex = holder.getView(R.id.tv_code_index);
                this.setRankBackground(tvCodeIndex, position);
                // Text scales between 1 and 12 sp in 1 sp steps, so a three-digit rank still fits
                // the badge.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCodeIndex, 1, 12, 1, TypedValue.COMPLEX_UNIT_SP);
                tvCodeIndex.setText(String.valueOf(position + 1));
        }
    }
}
