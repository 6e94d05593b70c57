/*
 * Builds a new PriceAdapter each time it is invoked. PriceFragment hands the shared INSTANCE to a
 * lazy holder, so in practice the adapter is built once, on first use.
 */
package com.galrezo.finance.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galrezo.finance.adapter.PriceAdapter;

final class PriceAdapterFactory extends Lambda implements Function0 {
    public static final PriceAdapterFactory INSTANCE = new PriceAdapterFactory();

    PriceAdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final PriceAdapter create() {
        return new PriceAdapter();
    }
}
