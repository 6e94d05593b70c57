package com.galrezo.finance.view;

import android.content.Context;
import android.support.v7.widget.ac;
import android.util.AttributeSet;

import b.c_2;
import app.util.collections.l;
import app.util.collections.m;
import b.f.e_2;

public final class SelectableTextView extends ac {
    /**
     * Order must match the getters: index 0 is the normal colour, index 1 the selected one.
     */
    static final e_2[] colorPropertyDelegates = new e_2[]{(e_2) m.a(new l(m.a(SelectableTextView.class), "colorNormal", "getColorNormal()I")), (e_2) m.a(new l(m.a(SelectableTextView.class), "colorSelected", "getColorSelected()I"))};
    private final b.b_2 normalColorLazy;
    private final b.b_2 selectedColorLazy;

    private final int getColorNormal() {
        b.b_2 lazy = this.normalColorLazy;
        e_2 property = colorPropertyDelegates[0];
        return ((Number) lazy.a()).intValue();
    }

    private final int getColorSelected() {
        b.b_2 lazy = this.selectedColorLazy;
        e_2 property = colorPropertyDelegates[1];
        return ((Number) lazy.a()).intValue();
    }

    public SelectableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setId(16908308);
        setGravity(17);
        // Starts at the selected size, while the colour stays the default until setSelected is
        // called.
        setTextSize(15.0f);
        // Colours are resolved on first use and then kept, so later resource changes are not
        // picked up.
        this.normalColorLazy = c_2.a(NormalColorProvider.INSTANCE);
        this.selectedColorLazy = c_2.a(new SelectedColorProvider(this));
    }

    // Bit 2 of the mask means the attribute set was left out
    public SelectableTextView(Context context, AttributeSet attributeSet, int defaultsMask, b.d.b.e_2 marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attributeSet);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int colorNormal;
        // Selected text is larger, 15 against 14, and uses the accent colour.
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
