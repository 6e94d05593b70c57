// Stand-in for the Umeng analytics SDK (com.umeng.analytics); records calls, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every call in memory: {@link #events} holds (event id, params) in order, {@link #pages}
 * holds "pageStart:NAME", "pageEnd:NAME", "resume:CLASS" and "pause:CLASS".
 */
public final class MobclickAgent {
    public static final List<Map.Entry<String, Map<String, String>>> events =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, String>>>());
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Map<String, String> copy = map == null ? new HashMap<String, String>() : new HashMap<>(map);
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, copy));
    }

    public static void onPageStart(String pageName) {
        pages.add("pageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        pages.add("pageEnd:" + pageName);
    }

    public static void onResume(Context context) {
        pages.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        pages.add("pause:" + context.getClass().getName());
    }
}
