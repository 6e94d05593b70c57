/*
 * A centered text view with the text1 id that shows selection by size and color: selected text is
 * 15sp in the accent color, unselected text is 14sp in gray. Both colors come from lazies built in
 * the constructor, so they are resolved on first use and then reused.
 */
package com.galrezo.finance.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SelectableTextView extends AppCompatTextView {
    private final Lazy normalColorLazy;
    private final Lazy selectedColorLazy;

    private final int getColorNormal() {
        return ((Number) this.normalColorLazy.getValue()).intValue();
    }

    private final int getColorSelected() {
        return ((Number) this.selectedColorLazy.getValue()).intValue();
    }

    public SelectableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setId(android.R.id.text1);
        setGravity(Gravity.CENTER);
        // The view starts at 15sp, but this constructor sets no text color until setSelected is
        // first called.
        setTextSize(15.0f);
        this.normalColorLazy = LazyKt.lazy(NormalColorProvider.INSTANCE);
        this.selectedColorLazy = LazyKt.lazy(new SelectedColorProvider(this));
    }

    // Bit 2 of the mask means the attribute set was left out
    public SelectableTextView(Context context, AttributeSet attributeSet, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int colorNormal;
        // The lazies are read only here, so a view that is never selected or deselected never
        // resolves its colors.
        if (selected) {
            setTextSize(15.0f);
            colorNormal = getColorSelected();
        } else {
            setTextSize(14.0f);
            colorNormal = getColorNormal();
        }
        setTextColor(colorNormal);
    }
}
