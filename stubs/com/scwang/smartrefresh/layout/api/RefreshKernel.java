// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central.
package com.scwang.smartrefresh.layout.api;

/**
 * Handle the layout gives its header in onInitialized; the app's header calls nothing on it.
 */
public interface RefreshKernel {
}
