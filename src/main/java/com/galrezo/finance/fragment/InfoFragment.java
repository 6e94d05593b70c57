/*
 * Builds a tabbed category screen. Eight fixed titles feed a CategoryPagerAdapter on the view
 * pager, the tab layout is linked to that pager, and each tab gets a SelectableTextView as its
 * custom view. Views are found through findCachedView, which keeps each id's result in a map until
 * onDestroyView clears it.
 */
package com.galrezo.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import com.galrezo.finance.R;
import com.galrezo.finance.adapter.CategoryPagerAdapter;
import com.galrezo.finance.view.SelectableTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InfoFragment extends com.galrezo.base.ui.BaseFragment {

    @Override public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override public void initViews(Bundle bundle) {
        // When isViewReused is true, this returns early and leaves the existing pager and tabs
        // unchanged.
        if (isViewReused()) return;

        // The child fragment manager makes the category pages children of this fragment.
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        List<String> categories = CollectionsKt.listOf(new String[]{"推荐", "实时", "政策", "行情", "深度",
                "创投", "八卦", "教程"});

        CategoryPagerAdapter categoryAdapter = new CategoryPagerAdapter(childFragmentManager,
                categories);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "view_pager");
        viewPager.setAdapter(categoryAdapter);

        ((TabLayout) findCachedView(R.id.tab_layout)).setupWithViewPager(
                (ViewPager) findCachedView(R.id.view_pager));

        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tab_layout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "tab_layout");
        // Walks indexes 0 up to tabCount minus one. For example, eight tabs give 0 through 7.
        Iterator iterator = ((Iterable) RangesKt.until(0, tabLayout.getTabCount())).iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.tab_layout)).getTabAt(index);
            if (tab != null) {
                Context context = getContext();
                // Throws when getContext is null, instead of creating the custom view.
                if (context == null) Intrinsics.throwNpe();
                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");

                tab.setCustomView(new SelectableTextView(context, null, 2, null));
            }
        }

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    private HashMap viewCache;

    public void clearViewCache() {
        if (viewCache == null) return;

        viewCache.clear();
    }

    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (viewCache == null) viewCache = new HashMap();

        View cachedView = (View) viewCache.get(id);
        // On a miss, the lookup falls back to the root view's findViewById. If getView is null,
        // nothing is stored and null is returned.
        if (cachedView == null) {
            cachedView = getView();
            if (cachedView == null) return null;
            cachedView = cachedView.findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
