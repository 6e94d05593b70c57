/*
 * Supplies a new MarketDetailAdapter each time it is invoked. The market detail fragment hands the
 * single INSTANCE to a lazy, so each fragment builds its adapter once.
 */
package com.galrezo.finance.fragment;

import com.galrezo.finance.adapter.MarketDetailAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MarketDetailAdapterFactory extends Lambda implements Function0 {
    public static final MarketDetailAdapterFactory INSTANCE = new MarketDetailAdapterFactory();

    @Override
    public final MarketDetailAdapter invoke() {
        return new MarketDetailAdapter();
    }

    MarketDetailAdapterFactory() {
        super(0);
    }
}
