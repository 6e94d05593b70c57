package com.galrezo.finance.view;

import android.graphics.Color;

import b.d.a.a_2;
import app.util.collections.i;

/**
 * Holds no state, so one shared instance serves every view, and the lazy holder keeps the parsed
 * colour.
 */
final class NormalColorProvider extends i implements a_2 {
    public static final NormalColorProvider INSTANCE = new NormalColorProvider();

    public final int getNormalColor() {
        return Color.parseColor("#666666");
    }

    NormalColorProvider() {
        super(0);
    }

    @Override
    public final Object a() {
        return Integer.valueOf(getNormalColor());
    }
}
