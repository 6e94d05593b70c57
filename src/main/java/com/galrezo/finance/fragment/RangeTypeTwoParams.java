/*
 * Fills an analytics parameter map with range_type "2" and returns Unit, so it can be passed as a
 * one-argument Kotlin function. The market detail fragment logs it when sorting switches to
 * vol_rmb from another column.
 */
package com.galrezo.finance.fragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RangeTypeTwoParams extends Lambda implements Function1 {
    public static final RangeTypeTwoParams INSTANCE = new RangeTypeTwoParams();

    @Override
    public Object invoke(Object params) {
        this.putRangeType((HashMap<String, String>) params);
        return Unit.INSTANCE;
    }

    public final void putRangeType(HashMap<String, String> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        it.put("range_type", "2");
    }

    RangeTypeTwoParams() {
        super(1);
    }
}
