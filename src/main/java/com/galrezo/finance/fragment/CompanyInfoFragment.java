/*
 * Shows the company information layout without any view setup of its own, and empties its view
 * cache when the view is destroyed.
 */
package com.galrezo.finance.fragment;

import android.os.Bundle;

import com.galrezo.finance.R;

import java.util.HashMap;

public final class CompanyInfoFragment extends com.galrezo.base.ui.BaseFragment {


    @Override public int getLayoutId() {
        return R.layout.fragment_company_info;
    }

    @Override public void initViews(Bundle bundle) {

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views that belong to the destroyed hierarchy.
        clearViewCache();
    }
    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache == null) return;

        viewCache.clear();
    }
}
