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
        clearViews();
    }
    private HashMap _$_fake;

    /**
     * Does nothing if no view was ever cached; otherwise drops all cached views.
     */
    public void clearViews() {
        if (_$_fake == null) return;

        _$_fake.clear();
    }
}
