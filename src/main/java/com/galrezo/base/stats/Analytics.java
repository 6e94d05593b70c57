/*
 * Sends one custom analytics event to MobclickAgent, TCAgent and Crashlytics Answers at once.
 * Callers use the static tracker: logEvent lets a lambda fill a fresh map, then reportEvent
 * forwards the same id and map to each SDK in turn.
 */
package com.galrezo.base.stats;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.galrezo.base.BaseApplication;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Analytics {
    public static final Analytics.Companion tracker = new Analytics.Companion(null);

    public static final class Companion {
        /**
         * Only what the lambda puts into the map is reported, so an empty lambda sends the event
         * with no attributes.
         */
        public final void logEvent(String eventId, Function1<? super HashMap<String, String>, Unit> kv) {
            HashMap<String, String> paramsMap = new HashMap<>();
            kv.invoke(paramsMap);
            this.reportEvent(eventId, paramsMap);
        }

        public final void reportEvent(String eventId, HashMap<String, String> map) {
            MobclickAgent.onEvent(BaseApplication.Companion.getInstance(), eventId, map);
            TCAgent.onEvent(BaseApplication.Companion.getInstance(), eventId, null, map);
            // Answers takes attributes one at a time, so each map entry is copied onto the
            // CustomEvent before it is logged.
            CustomEvent result = new CustomEvent(eventId);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                result.putCustomAttribute(entry.getKey(), entry.getValue());
            }

            Answers.getInstance().logCustom(result);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
