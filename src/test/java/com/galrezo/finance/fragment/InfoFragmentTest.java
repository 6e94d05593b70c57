/*
 * Checks the news section of the main screen: a tab strip of eight categories above a ViewPager
 * whose pages are list fragments, one per category. Each tab is a SelectableTextView whose text
 * size and colour show selection, and tab and pager selection follow each other. After the
 * activity is recreated, the adapter hands back the fragments the FragmentManager restored. setUp
 * starts the server and builds the main screen once for each test.
 */
package com.galrezo.finance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.activity.MainActivity;
import com.galrezo.finance.adapter.CategoryPagerAdapter;
import com.galrezo.finance.view.SelectableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    /**
     * Kept as the controller rather than the activity, so a test can recreate the screen and then
     * read the new activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void assertTab(TabLayout tabs, int index, String text, boolean selected) {
        TextView view = (TextView) tabs.getTabAt(index).getCustomView();
        assertTrue(view instanceof SelectableTextView);
        assertEquals(text, view.getText().toString());
        // Text size is in pixels, so dividing by scaledDensity gives sp: 15 when selected, 14
        // otherwise. At a scaledDensity of 2, a selected tab reports 30 px.
        assertEquals(selected ? 15f : 14f, view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(selected ? ContextCompat.getColor(view.getContext(), R.color.colorAccent) : Color.parseColor("#666666"),
                view.getCurrentTextColor());
    }

    private static String category(Fragment page) {
        return page.getArguments().getString("category_id");
    }

    @Test
    public void eightCategoryTabsOverPagerOfLists() {
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        String[] names = {"推荐", "实时", "政策", "行情", "深度", "创投", "八卦", "教程"};
        assertEquals(8, tabs.getTabCount());
        for (int i = 0; i < 8; i++) assertTab(tabs, i, names[i], i == 0);

        tabs.getTabAt(3).select();
        // The pager follows the tab only after the main looper runs the pending work.
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());
        assertTab(tabs, 0, "推荐", false);
        assertTab(tabs, 3, "行情", true);

        CategoryPagerAdapter adapter = (CategoryPagerAdapter) pager.getAdapter();
        // Page 0 is the recommended list, a different fragment class from the category pages.
        assertTrue(adapter.getItem(0) instanceof InfoListFragment2);
        // Page 1 passes real_time and later pages pass numbered ids, from "1" on page 2 up to "6"
        // on page 7.
        assertEquals("real_time", category(adapter.getItem(1)));
        assertEquals("1", category(adapter.getItem(2)));
        assertEquals("6", category(adapter.getItem(7)));
    }

    private static boolean loaded(ViewPager pager, int position) {
        View page = ((CategoryPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // State 1 of the page's LoadingLayout is the loaded state. A null view means the page has
        // not been created yet.
        return page != null && ((LoadingLayout) page.findViewById(R.id.loading_layout)).getState() == 1;
    }

    @Test
    public void recreatedScreenReusesRestoredPages() {
        ViewPager shown = controller.get().findViewById(R.id.view_pager);
        // Page 3 is made current so that it, as well as page 0, gets created and loaded.
        shown.setCurrentItem(3);
        // Recreated once the lists have their replies, so that no reply is left for the old pages.
        TestSupport.waitUntil(() -> loaded(shown, 0) && loaded(shown, 3));
        controller.recreate();
        ShadowLooper.idleMainLooper();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) pager.getAdapter();
        Fragment info = controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_container);
        int restored = 0;
        for (Fragment page : info.getChildFragmentManager().getFragments()) {
            // Each restored page's tag ends with a colon and its pager position, so the number
            // after the last colon is that position.
            int position = Integer.parseInt(page.getTag().substring(page.getTag().lastIndexOf(':') + 1));
            // assertSame proves the adapter returns the restored fragment, not a new one built for
            // that position.
            assertSame(page, adapter.getItem(position));
            restored++;
        }
        // Pages created before the recreate must come back, and at least four were created.
        assertTrue(restored >= 4);
    }
}
