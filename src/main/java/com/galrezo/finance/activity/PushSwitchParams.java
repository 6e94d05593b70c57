/*
 * Builds the event parameters for the push toggle. invoke receives a HashMap and puts "on_or_off"
 * into it: "0" when enabled is true and "1" when it is false.
 */
package com.galrezo.finance.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

final class PushSwitchParams extends Lambda implements Function1 {
    final boolean enabled;

    PushSwitchParams(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object params) {
        this.fill((HashMap) params);
        return Unit.INSTANCE;
    }

    public final void fill(HashMap<String, String> it) {
        it.put("on_or_off", this.enabled ? "0" : "1");
    }
}
