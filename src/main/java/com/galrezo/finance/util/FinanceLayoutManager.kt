/*
 * Keeps each row's hsv_price scroll offset in step with a header PriceHorizontalScrollView. The
 * header's listener pushes its offset to every attached row. Each measured row pushes its own
 * scrolls back to the header, whose listener then spreads them to the other rows.
 */
package com.galrezo.finance.util

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.galrezo.finance.R
import com.galrezo.finance.view.PriceHorizontalScrollView

class FinanceLayoutManager : LinearLayoutManager {
    private var recyclerView: RecyclerView? = null
    private val priceView: PriceHorizontalScrollView

    constructor(context: Context, hsv: PriceHorizontalScrollView) : super(context, LinearLayoutManager.VERTICAL, false) {
        this.priceView = hsv
        // Scrolling the header scrolls every visible row the same way
        priceView.setScrollListener { l, _ ->
            for (i in 0..childCount - 1) {
                val viewHolder = recyclerView?.getChildViewHolder(getChildAt(i)!!) as BaseViewHolder
                viewHolder.getView<PriceHorizontalScrollView>(R.id.hsv_price)?.scrollTo(l, 0)
            }
        }
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChildWithMargins(child, widthUsed, heightUsed)

        if (recyclerView == null)
            // The RecyclerView is taken from the first measured child's parent, because the
            // constructor has no reference to it.
            recyclerView = child.parent as RecyclerView

        val viewHolder = recyclerView?.getChildViewHolder(child) as BaseViewHolder
        viewHolder.getView<PriceHorizontalScrollView>(R.id.hsv_price)?.let {
            it.scrollTo(priceView.scrollX, 0)
            // This replaces any listener left from an earlier binding of a recycled row.
            it.setScrollListener { l, _ ->
                priceView.scrollTo(l, 0)
            }
        }
    }

    override fun layoutDecoratedWithMargins(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom)

        // Every attached row is realigned after each placement, so newly shown rows match the
        // header's offset.
        for (i in 0..childCount - 1) {
            val viewHolder = recyclerView?.getChildViewHolder(getChildAt(i)!!) as BaseViewHolder
            viewHolder.getView<PriceHorizontalScrollView>(R.id.hsv_price)?.scrollTo(priceView.scrollX, 0)
        }
    }
}
