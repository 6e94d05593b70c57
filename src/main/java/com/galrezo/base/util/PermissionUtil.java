/*
 * Wraps ContextCompat.checkSelfPermission for the storage-write permission. It only reports the
 * current grant and never asks the user, so callers must request the permission themselves.
 */
package com.galrezo.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks.
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** Whether the app holds the external storage write permission. */
    public static boolean isStorageEnabled(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
