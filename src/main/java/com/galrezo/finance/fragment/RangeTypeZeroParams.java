/*
 * Fills an analytics parameter map with range_type "0" and returns Unit, so it can be passed as a
 * one-argument Kotlin function. The market detail fragment logs it when sorting switches to
 * price_rmb from another column.
 */
package com.galrezo.finance.fragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RangeTypeZeroParams extends Lambda implements Function1 {
    public static final RangeTypeZeroParams INSTANCE = new RangeTypeZeroParams();

    @Override
    public Object invoke(Object params) {
        this.putRangeType((HashMap<String, String>) params);
        return Unit.INSTANCE;
    }

    public final void putRangeType(HashMap<String, String> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.put("range_type", "0");
    }

    RangeTypeZeroParams() {
        super(1);
    }
}
