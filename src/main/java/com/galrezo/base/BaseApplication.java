/*
 * Gives code that has no Context a static handle on the running Application. Before onCreate runs,
 * both instance and Companion.getInstance() return null. From then on they return the same object,
 * because the Companion only reads the field.
 */
package com.galrezo.base;

import android.app.Application;

/**
 * The process's application. It keeps itself in {@link #instance} from onCreate on, so code
 * without a Context (toasts, shared preferences, analytics) can reach one.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Kotlin-style accessor for {@link #instance}. */
    public static final class Companion {
        private Companion() {
        }

        public final BaseApplication getInstance() {
            return instance;
        }
    }
}
