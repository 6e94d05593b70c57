/*
 * Sends JPush-style broadcasts to the app and checks what the receiver does: registration ids and
 * custom messages appear in the JPushReceiver log, and an opened notification starts MainActivity
 * with FLAG_ACTIVITY_NEW_TASK only once no MainActivity is alive.
 */
package com.galrezo.finance.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galrezo.finance.TestSupport;
import com.galrezo.finance.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private static void push(String action, String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // The action is built on a fixed prefix, and the intent is limited to the app's package
        // with the package name as its category; idling the main looper delivers it before the
        // caller asserts.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()).setPackage(app.getPackageName()).putExtra(key, value));
        ShadowLooper.idleMainLooper();
    }

    /** The next MainActivity started, past others (the update screen) opened meanwhile. */
    private static Intent nextMain() {
        Intent intent;
        // Starts of other activities are skipped; null means the queue ran out without a
        // MainActivity.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !MainActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void openedNotificationStartsMainInNewTaskOnlyWhenNotAliveOtherActionsAreLogged() {
        TestSupport.startServer();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-1");
        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "hello");
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{}");
        // While the first MainActivity is alive, opening a notification starts no new one.
        assertNull(nextMain());
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushReceiver")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.indexOf("接收Registration Id : reg-1") >= 0);
        assertTrue(log.toString(), log.indexOf("接收到推送下来的自定义消息: hello") >= 0);

        // Destroying the activity leaves none alive, so the same broadcast now starts
        // MainActivity.
        main.pause().stop().destroy();
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", "{}");
        assertTrue((nextMain().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
