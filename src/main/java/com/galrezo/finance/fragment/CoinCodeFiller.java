/*
 * Fills an analytics parameter map with the clicked coin's code under "coincode". When the bean's
 * bit code is null it writes an empty string instead, so the key is always present.
 */
package com.galrezo.finance.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.galrezo.finance.bean.MarketDetailListBean;

import java.util.HashMap;

final class CoinCodeFiller extends Lambda implements Function1 {
    final MarketDetailListBean bean;

    CoinCodeFiller(MarketDetailListBean bean) {
        super(1);
        this.bean = bean;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((HashMap<String, String>) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(HashMap<String, String> it) {
        String bitCode = bean.getBit_code();
        it.put("coincode", bitCode == null ? "" : bitCode);
    }
}
