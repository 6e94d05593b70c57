// Stand-in for the JPush client (cn.jpush.android.api): no push service; the stopped state persists.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * init does nothing. stopPush/resumePush write the stopped flag to the SharedPreferences file
 * {@link #PREFS_NAME} (key {@link #KEY_STOPPED}), so it survives a restart; isPushStopped reads it.
 * The constants are the broadcast actions and extras the push receiver handles.
 */
public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static final String PREFS_NAME = "jpush_stand_in";
    public static final String KEY_STOPPED = "push_stopped";

    private JPushInterface() {
    }

    /**
     * In this stub init does nothing, unlike JPush, where init starts the SDK and its push
     * service.
     */
    public static void init(Context context) {
    }

    /**
     * Only a saved flag changes here, while JPush itself stops its push service.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).commit();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).commit();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
