// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Header shown above the content; the layout drives it through these callbacks.
 */
public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the header's height is known. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Called while the finger pulls; percent is offset / height. */
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    /** Called while the header moves without the finger; percent 0 means fully closed. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Called when refreshing ends; returns the milliseconds to wait before closing. */
    int onFinish(RefreshLayout layout, boolean success);
}
