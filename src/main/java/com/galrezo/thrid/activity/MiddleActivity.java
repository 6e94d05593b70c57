/*
 * Has no UI of its own. It asks the package manager for the app's launch intent, starts it in a
 * new task when one exists, and finishes in the same onCreate.
 */
package com.galrezo.thrid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The deep-link layer's handle activity: it opens the app at its launcher activity and closes.
 */
public class MiddleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
        finish();
    }
}
