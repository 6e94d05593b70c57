/*
 * Feeds a ViewPager with a market-data fragment for one coin and a company-info fragment, building
 * each once and keeping it in a field. The constructor first adopts fragments the FragmentManager
 * already holds, so getItem returns those instead of making new ones. The coin code and the
 * initial market list reach the market fragment as arguments. Later lists go to the same instance
 * through updateList.
 */
package com.galrezo.finance.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.galrezo.finance.fragment.CompanyInfoFragment;
import com.galrezo.finance.fragment.MarketDetailFragment;
import com.galrezo.finance.bean.MarketDetailListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MarketPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<MarketDetailListBean> marketList;
    private final String bitCode;
    private MarketDetailFragment marketFragment;
    private CompanyInfoFragment companyFragment;
    /**
     * Page titles indexed by position; getTitle reads this array directly, so a position outside
     * 0..1 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] titles = new String[]{"市场行情", "公司情报"};
    public static final MarketPagerAdapter.Companion Companion = new MarketPagerAdapter.Companion((DefaultConstructorMarker)null);

    @Override
    public Fragment getItem(int position) {
        if (position != 0) {
            if (this.companyFragment == null) {
                this.companyFragment = new CompanyInfoFragment();
            }

            CompanyInfoFragment fragment = this.companyFragment;
            return (Fragment)fragment;
        } else {
            if (this.marketFragment == null) {
                // Arguments are attached only when the fragment is created here; an adopted
                // fragment keeps the arguments it was restored with.
                this.marketFragment = new MarketDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bit_code", this.bitCode);
                bundle.putParcelableArrayList("list", this.marketList);
                MarketDetailFragment newFragment = this.marketFragment;
                newFragment.setArguments(bundle);
            }

            MarketDetailFragment fragment = this.marketFragment;
            return (Fragment)fragment;
        }
    }

    public final void updateList(ArrayList<MarketDetailListBean> list) {
        MarketDetailFragment fragment = this.marketFragment;
        // If the market fragment was never created or adopted, the list is dropped.
        if (fragment != null) {
            fragment.bindList(list);
        }

    }

    public String getTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The pager shows a single page, position 0.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence)this.getTitle(position);
    }

    public MarketPagerAdapter(FragmentManager fm, String bitCode, ArrayList<MarketDetailListBean> list) {
        super(fm);
        this.bitCode = bitCode;
        this.marketList = list;
        List<Fragment> fragments = fm.getFragments();
        Iterator<Fragment> iterator = fragments.iterator();

        // reuse fragments the manager already restored
        while(iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (fragment instanceof MarketDetailFragment) {
                // If several fragments of one type are present, the last one in the list wins.
                this.marketFragment = (MarketDetailFragment)fragment;
            } else if (fragment instanceof CompanyInfoFragment) {
                this.companyFragment = (CompanyInfoFragment)fragment;
            }
        }
    }

    /**
     * Empty holder with no state, created once when the class loads.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
