// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme.android): keeps its settings only.
package com.microquation.linkedme.android;

import android.content.Context;

/**
 * One shared instance holding the context, the immediate flag and the handle activity's class
 * name it was given; no link ever arrives, so it starts nothing.
 */
public final class LinkedME {
    private static volatile LinkedME instance;

    private Context context;
    private volatile boolean immediate;
    private volatile String handleActivity;

    private LinkedME() {
    }

    public static synchronized LinkedME getInstance(Context context) {
        LinkedME me = getInstance();
        if (context != null) {
            Context app = context.getApplicationContext();
            me.context = app != null ? app : context;
        }
        return me;
    }

    public static synchronized LinkedME getInstance() {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setHandleActivity(String className) {
        this.handleActivity = className;
    }

    public String getHandleActivity() {
        return handleActivity;
    }

    public Context getContext() {
        return context;
    }
}
