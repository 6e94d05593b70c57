/*
 * Gates app start on the external-storage write permission, then keeps the splash up for a fixed
 * delay before opening the main screen. onCreate first drops out when the task is only being
 * brought forward, then checks the permission. If it is granted, onCreate goes straight to
 * navigateToMain; if not, it asks the system directly or first shows an explanation dialog that
 * cannot be cancelled. The system's answer arrives in onRequestPermissionsResult, which either
 * starts the delayed navigation or shows a toast and finishes. navigateToMain and onDestroy share
 * the Handler field, whose queue onDestroy clears.
 */
package com.galrezo.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.galrezo.finance.R;
import com.galrezo.base.ui.BaseActivity;
import com.galrezo.base.util.PermissionUtil;
import com.galrezo.base.util.ToastUtil;

public final class SplashActivity extends BaseActivity {

    /**
     * Empty holder object created once when the class loads; it carries no state or methods.
     */
    public static final SplashActivity.Companion companion = new SplashActivity.Companion(null);
    /**
     * Created during construction on the main thread, so runnables posted to it run on that
     * thread.
     */
    private final Handler handler = new Handler();

    /**
     * Waits 1500 ms on a Handler bound to the main thread, then opens MainActivity and finishes,
     * so Back from the main screen does not return here. Leaving earlier drops the wait.
     */
    private final void navigateToMain() {
        handler.postDelayed(new Runnable() {
            public final void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_out_to_left);
                SplashActivity.this.finish();
            }
        }, 1500L);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // The task is already running, so the splash is skipped
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
        } else {
            Context context = this;
            int permissionResult = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Only a granted result lets the splash continue at once; any other value goes to the
            // rationale or request branch.
            if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                this.navigateToMain();
            } else {
                Activity activity = this;
                // True when the user has denied before without blocking future prompts; that is
                // the case where the explanation dialog may come before a new request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!PermissionUtil.isStorageEnabled(this)) {
                        (new AlertDialog.Builder(context)).setTitle("权限申请").setMessage("禁止存储使用权限可能会导致部分功能失效，去开启权限吧")
                                .setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // Re-requests with code 1, the same code
                                // onRequestPermissionsResult checks, so the answer takes the
                                // normal result path.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                // Declining here is a denial too, handled as in onRequestPermissionsResult.
                                ToastUtil.instance.showMessage("权限拒绝");
                                SplashActivity.this.finish();
                            }
                        }).setCancelable(false).show();
                    }
                } else {
                    // Reached on a first request or after the user blocked future prompts; in the
                    // latter case the system answers with a denial and shows no prompt.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message, so the delayed navigation never starts
        // MainActivity after this splash is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system sends an empty results array when the request is interrupted; such a result
        // is ignored here.
        if (requestCode == 1 && grantResults.length != 0) {
            // Only one permission is requested, so the first result is the only one read.
            int grantResult = grantResults[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                this.navigateToMain();
            } else {
                ToastUtil.instance.showMessage("权限拒绝");
                this.finish();
            }
        }

    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
