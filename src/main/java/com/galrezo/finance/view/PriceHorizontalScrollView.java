/*
 * A horizontal scroll view that reports each scroll change to an optional callback, after the
 * superclass has handled it; setting the callback to null turns reporting off.
 */
package com.galrezo.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PriceHorizontalScrollView extends HorizontalScrollView {
    private Function2<? super Integer, ? super Integer, Unit> scrollListener;

    public final Function2<Integer, Integer, Unit> getScrollListener() {
        return (Function2<Integer, Integer, Unit>) this.scrollListener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        Function2 listener = this.scrollListener;
        if (listener != null) {
            // Only the new offsets are passed on and the old ones are dropped, so a listener that
            // needs the change must keep the previous values itself.
            listener.invoke(scrollX, scrollY);
        }
    }

    public final void setScrollListener(Function2<? super Integer, ? super Integer, Unit> scrollListener) {
        this.scrollListener = scrollListener;
    }

    public PriceHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
