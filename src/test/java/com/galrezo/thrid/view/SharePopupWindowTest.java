/*
 * Shows SharePopupWindow over a bare activity and checks its five share targets in order. It
 * checks that tapping one reports the position to the callback once and closes the popup, and that
 * the cancel button closes it without reporting.
 */
package com.galrezo.thrid.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galrezo.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

    @Test
    public void showsFiveTargetsAndATapReportsItsPositionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        SharePopupWindow popup = new SharePopupWindow(activity, position -> {
            taps.add(position);
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        View parent = activity.getWindow().getDecorView();
        popup.show(parent);
        assertTrue(popup.isShowing());

        GridView grid = popup.getContentView().findViewById(R.id.gv_share);
        List<String> names = new ArrayList<>();
        assertEquals(5, grid.getAdapter().getCount());
        // The names are read from freshly inflated item views rather than from laid-out children.
        for (int i = 0; i < 5; i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_share_name)).getText().toString());
        }
        assertEquals(Arrays.asList("微信", "朋友圈", "微博", "QQ", "复制链接"), names);

        // Tapping position 3 reports it once and closes the popup.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertEquals(Arrays.asList(3), taps);
        assertFalse(popup.isShowing());

        popup.show(parent);
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancelling adds nothing to taps.
        assertEquals(Arrays.asList(3), taps);
    }
}
