/*
 * Shows short toasts through one shared Toast field. Each call cancels the toast still on screen
 * before it makes and shows a new one, so rapid messages replace each other instead of queuing.
 */
package com.galrezo.base.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.galrezo.base.BaseApplication;

public final class ToastUtil {
    public static final ToastUtil instance = new ToastUtil();
    private static Toast toast;

    private ToastUtil() {
    }

    public final void showMessage(String message) {
        // Null or empty messages are ignored and leave the current toast showing.
        if (!TextUtils.isEmpty(message)) {
            Toast previous = toast;
            if (previous != null) {
                previous.cancel();
            }

            toast = Toast.makeText(BaseApplication.Companion.getInstance(), message, Toast.LENGTH_SHORT);
            Toast current = toast;
            if (current != null) {
                current.show();
            }
        }
    }

    /**
     * res is a string resource id.
     */
    public final void showToast(int res) {
        Toast previous = toast;
        if (previous != null) {
            previous.cancel();
        }

        toast = Toast.makeText(BaseApplication.Companion.getInstance(), res, Toast.LENGTH_SHORT);
        Toast current = toast;
        if (current != null) {
            current.show();
        }
    }
}
