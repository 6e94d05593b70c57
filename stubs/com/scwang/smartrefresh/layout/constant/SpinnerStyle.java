// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central.
package com.scwang.smartrefresh.layout.constant;

/**
 * How the header moves; Translate slides it down with the content.
 */
public enum SpinnerStyle {
    /**
     * Library also has Scale.
     */
    Translate
}
