/*
 * Supplies the pages of a category ViewPager. Position 0 is an InfoListFragment2, position 1 is an
 * InfoListFragment for the real_time category, and each later position n is an InfoListFragment
 * whose category_id is n - 1. The constructor first scans the fragments the FragmentManager
 * already holds, such as those restored after recreation, and puts them back in their slots by the
 * same rule, so getItem reuses them instead of creating duplicates. Page count and titles come
 * from the category list, one entry per position.
 */
package com.galrezo.finance.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.galrezo.finance.fragment.InfoListFragment;
import com.galrezo.finance.fragment.InfoListFragment2;

import java.util.List;

/**
 * viewpager 的adapter，按 category_id 区分 fragment
 */
public final class CategoryPagerAdapter extends FragmentPagerAdapter {

    private final List<String> categories;
    /**
     * One cached fragment per position, sized to the category list. Slots are filled either by the
     * constructor's scan or lazily by getItem.
     */
    private final Fragment[] fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(list, "list");
        categories = list;
        fragments = new Fragment[categories.size()];

        // 恢复 FragmentManager 中已存在的 fragment
        List<Fragment> existing;
        if ((existing = fm.getFragments()) != null) {
            for (Object f : existing) {
                // InfoListFragment2 is tested first and always goes to slot 0.
                if (f instanceof InfoListFragment2) {
                    this.fragments[0] = (Fragment) f;
                } else if (f instanceof InfoListFragment) {
                    Bundle bundle;
                    // A fragment without arguments yields a null id and is skipped below.
                    String categoryId = (bundle = ((InfoListFragment) f).getArguments()) != null ? bundle.getString("category_id")
                            : null;
                    if (Intrinsics.areEqual(categoryId, "real_time")) {
                        this.fragments[1] = (Fragment) f;
                    } else {
                        Integer intOrNull;
                        // A numeric category_id k goes to slot k + 1, so "3" lands in slot 4. Ids
                        // that are neither real_time nor numeric are ignored.
                        if (categoryId != null && (intOrNull = StringsKt.toIntOrNull(categoryId)) != null) {
                            int category = intOrNull.intValue();
                            this.fragments[category + 1] = (Fragment) f;
                        }
                    }
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The fragment is created and cached on the first request for a position; later calls
        // return the same instance.
        if ((fragment = fragments[position]) == null) {
            if (position == 0) {
                fragment = new InfoListFragment2();
            } else {
                fragment = new InfoListFragment();
                Bundle bundle = new Bundle();
                // This is the inverse of the constructor's mapping: position 1 gets real_time and
                // position 4 gets "3".
                bundle.putString("category_id", position == 1 ? "real_time" : String.valueOf(position - 1));
                ((InfoListFragment) fragment).setArguments(bundle);
            }
            fragments[position] = fragment;
        }
        return fragment;
    }

    public String getCategory(int position) {
        // The page title is taken directly from the list passed to the constructor.
        return categories.get(position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position);
    }
}
