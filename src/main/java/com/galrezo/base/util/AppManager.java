/*
 * Keeps one process-wide stack of live activities, which BaseActivity fills in onCreate and drains
 * in onDestroy, and can finish them all at once. The stack lives in a static lazy value built on
 * first access through ActivityStackFactory. Every AppManager instance and the Companion therefore
 * work on the same stack.
 */
package com.galrezo.base.util;

import android.app.Activity;

import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppManager {
    private static AppManager instance;
    public static final AppManager.Companion companion = new AppManager.Companion(null);
    /**
     * Built on the first getValue call; LazyKt.lazy without a mode argument uses synchronized
     * initialization.
     */
    private static final Lazy activityStackLazy = LazyKt.lazy((Function0) ActivityStackFactory.instance);

    public final void finishAll() {
        int i = 0;

        // The size is taken once before the loop, and null entries are skipped.
        for(int size = AppManager.Companion.getStack(companion).size(); i < size; ++i) {
            if (AppManager.Companion.getStack(companion).get(i) != null) {
                ((Activity)AppManager.Companion.getStack(companion).get(i)).finish();
            }
        }

        // The stack is cleared right after, so later onDestroy calls find nothing to remove and
        // remove simply returns false.
        AppManager.Companion.getStack(companion).clear();
    }

    public final void addActivity(Activity activity) {
        AppManager.Companion.getStack(companion).add(activity);
    }

    public final void removeActivity(Activity activity) {
        AppManager.Companion.getStack(companion).remove(activity);
    }

    private AppManager() {
    }

    public AppManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final void setInstance(AppManager appManager) {
        AppManager.instance = appManager;
    }

    public static final Lazy getStackLazy() {
        return activityStackLazy;
    }

    public static final AppManager getInstance() {
        return instance;
    }

    public static final class Companion {
        public static final Stack getStack(AppManager.Companion receiver) {
            return receiver.getActivityStack();
        }

        /**
         * Creates the singleton on the first call and returns that same instance afterwards.
         */
        public final AppManager getInstance() {
            if (AppManager.getInstance() == null) {
                AppManager.setInstance(new AppManager(null));
            }

            AppManager appManager = AppManager.getInstance();
            if (appManager == null) {
                throw new NullPointerException();
            }

            return appManager;
        }

        private final Stack<Activity> getActivityStack() {
            return (Stack) AppManager.getStackLazy().getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
