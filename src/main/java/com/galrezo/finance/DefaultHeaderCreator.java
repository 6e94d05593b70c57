/*
 * Supplies refresh headers for SmartRefreshLayout. One shared instance builds a new
 * FinanceRefreshHeader from the given context, with no attributes, for each request.
 */
package com.galrezo.finance;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.galrezo.finance.view.FinanceRefreshHeader;

final class DefaultHeaderCreator implements DefaultRefreshHeaderCreator {
    public static final DefaultHeaderCreator INSTANCE = new DefaultHeaderCreator();

    public final FinanceRefreshHeader createHeaderView(Context context, RefreshLayout layout) {
        // Both arguments must be non-null. The layout is checked but not otherwise used.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(layout, "<anonymous parameter 1>");
        return new FinanceRefreshHeader(context, null);
    }

    @Override
    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Returns the FinanceRefreshHeader as the library's RefreshHeader type.
        return createHeaderView(context, layout);
    }
}
