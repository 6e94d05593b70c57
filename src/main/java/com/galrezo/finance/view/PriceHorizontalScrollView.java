package com.galrezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import b.d.a.c_2;
import b.m;

/**
 * Passes every scroll change on as the new x and y offsets; the old offsets are not forwarded.
 */
public final class PriceHorizontalScrollView extends HorizontalScrollView {
    private c_2<? super Integer, ? super Integer, m> scrollListener;

    public final c_2<Integer, Integer, m> getScrollListener() {
        return (c_2<Integer, Integer, m>) this.scrollListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        c_2 listener = this.scrollListener;
        if (listener != null) {
            listener.a(scrollX, scrollY);
        }
    }

    public final void setScrollListener(c_2<? super Integer, ? super Integer, m> scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The only constructor takes a context and an attribute set, the pair layout inflation uses.
     */
    public PriceHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
