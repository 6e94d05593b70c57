/*
 * Puts "range_type" = "1" into the analytics map it receives. PriceFragment passes the shared
 * INSTANCE when the change-percent column is chosen as a new sort field.
 */
package com.galrezo.finance.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

final class RangeTypeOneFiller extends Lambda implements Function1 {
    public static final RangeTypeOneFiller INSTANCE = new RangeTypeOneFiller();

    RangeTypeOneFiller() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((HashMap<String, String>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(HashMap<String, String> it) {
        it.put("range_type", "1");
    }
}
