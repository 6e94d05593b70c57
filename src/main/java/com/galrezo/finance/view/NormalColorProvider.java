/*
 * Supplies the gray used for unselected SelectableTextView text as a boxed Integer, through a
 * stateless shared INSTANCE. The view wraps it in a lazy, so the color is parsed once per view.
 */
package com.galrezo.finance.view;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NormalColorProvider extends Lambda implements Function0 {
    public static final NormalColorProvider INSTANCE = new NormalColorProvider();

    public final int getNormalColor() {
        return Color.parseColor("#666666");
    }

    NormalColorProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(getNormalColor());
    }
}
