// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central.
package com.scwang.smartrefresh.layout.constant;

/**
 * Steps of a pull-down refresh.
 */
public enum RefreshState {
    /**
     * The library has more states.
     */
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
