/*
 * Fills an analytics parameter map with range_type "1" and returns Unit, so it can be passed as a
 * one-argument Kotlin function. The market detail fragment logs it when sorting switches to
 * change_percent from another column.
 */
package com.galrezo.finance.fragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RangeTypeOneParams extends Lambda implements Function1 {
    public static final RangeTypeOneParams INSTANCE = new RangeTypeOneParams();

    @Override
    public Object invoke(Object params) {
        this.putRangeType((HashMap<String, String>) params);
        return Unit.INSTANCE;
    }

    public final void putRangeType(HashMap<String, String> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.put("range_type", "1");
    }

    RangeTypeOneParams() {
        super(1);
    }
}
