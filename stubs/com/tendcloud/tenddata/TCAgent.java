// Stand-in for the TalkingData SDK (com.tendcloud.tenddata); records calls, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every call in memory: {@link #events} holds (event id, params) in order, {@link #labels}
 * the label given with each event at the same index, {@link #pages} "pageStart:NAME" and
 * "pageEnd:NAME".
 */
public final class TCAgent {
    public static final List<Map.Entry<String, Map<String, Object>>> events =
            Collections.synchronizedList(new ArrayList<Map.Entry<String, Map<String, Object>>>());
    public static final List<String> labels = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());

    private TCAgent() {
    }

    public static synchronized void onEvent(Context context, String eventId, String label, Map<String, ?> map) {
        Map<String, Object> copy = map == null ? new HashMap<String, Object>() : new HashMap<String, Object>(map);
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, copy));
        labels.add(label);
    }

    public static void onPageStart(Context context, String pageName) {
        pages.add("pageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        pages.add("pageEnd:" + pageName);
    }
}
