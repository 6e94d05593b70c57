package com.galrezo.finance.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SelectableTextView extends AppCompatTextView {
    /**
     * Order must match the getters: index 0 is the normal colour, index 1 the selected one.
     */
    static final KProperty[] colorPropertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SelectableTextView.class), "colorNormal", "getColorNormal()I")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SelectableTextView.class), "colorSelected", "getColorSelected()I"))};
    private final Lazy normalColorLazy;
    private final Lazy selectedColorLazy;

    private final int getColorNormal() {
        Lazy lazy = this.normalColorLazy;
        KProperty property = colorPropertyDelegates[0];
        return ((Number) lazy.getValue()).intValue();
    }

    private final int getColorSelected() {
        Lazy lazy = this.selectedColorLazy;
        KProperty property = colorPropertyDelegates[1];
        return ((Number) lazy.getValue()).intValue();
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
