/*
 * Puts "range_type" = "2" into the analytics map it receives. PriceFragment passes the shared
 * INSTANCE when the volume column is chosen as a new sort field.
 */
package com.galrezo.finance.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

final class RangeTypeTwoFiller extends Lambda implements Function1 {
    public static final RangeTypeTwoFiller INSTANCE = new RangeTypeTwoFiller();

    RangeTypeTwoFiller() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((HashMap<String, String>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(HashMap<String, String> it) {
        it.put("range_type", "2");
    }
}
