/*
 * Broadcast receiver that first logs each incoming push intent together with all its extras, then
 * branches on the action string. It logs the registration id, the custom message text or the
 * notification id, and when a notification is opened it starts MainActivity only if
 * MainActivity.companion reports it as not alive. Intents that are null, carry no extras or have
 * no action do nothing further, and actions outside the four cases fall through the switch without
 * effect.
 */
package com.galrezo.finance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galrezo.finance.activity.MainActivity;

public final class JPushReceiver extends BroadcastReceiver {
  @Deprecated
  public static final Companion Companion = new Companion();

  // Renders every extra as "\nkey:..., value:...", reading known keys with their proper type.
  private final String formatExtras(Bundle bundle) {
    StringBuilder sb = new StringBuilder();
    // Bundle.getInt and getBoolean give 0 or false when a value is missing or of another type, and
    // getString gives null for non-string values, so odd extras show up as those defaults instead
    // of failing.
    for (String key : bundle.keySet()) {
      if ("cn.jpush.android.NOTIFICATION_ID".equals(key)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      } else if ("cn.jpush.android.CONNECTION_CHANGE".equals(key)) {
        sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
      } else {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    return sb.toString();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action;
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        Log.e("JPushReceiver", "[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        action = intent.getAction();
        // A switch on a null String throws NullPointerException, so a missing action returns
        // before the switch.
        if (action == null)
          return; 
        switch (action) {
          case "cn.jpush.android.intent.REGISTRATION": {
              String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
              Log.e("JPushReceiver", "[MyJPushReceiver] 接收Registration Id : " + registrationId);
            } 
            return;
          case "cn.jpush.android.intent.NOTIFICATION_OPENED": {
              Log.e("JPushReceiver", "[MyJPushReceiver] 用户点击打开了通知");
              bundle.getString("cn.jpush.android.EXTRA");
              // When isMainAlive returns true the opened notification triggers no launch here.
              if (!MainActivity.companion.isMainAlive()) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                // A context that is not an activity, such as a receiver's, needs it to start an
                // activity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
              } 
            } 
            return;
          case "cn.jpush.android.intent.MESSAGE_RECEIVED":
              Log.e("JPushReceiver", "[MyJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE")); 
            return;
          case "cn.jpush.android.intent.NOTIFICATION_RECEIVED": {
              Log.e("JPushReceiver", "[MyJPushReceiver] 接收到推送下来的通知");
              // getInt returns 0 when the id extra is absent, so a logged 0 can mean no id was
              // sent.
              int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
              Log.e("JPushReceiver", "[MyJPushReceiver] 接收到推送下来的通知的ID: " + notificationId);
            } 
            return;
        } 
      } 
    } 
  }

  private static final class Companion {
    private Companion() {}
  }
}
