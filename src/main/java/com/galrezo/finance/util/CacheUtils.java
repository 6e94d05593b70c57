/*
 * Measures, formats and clears the app's cache folders through one shared instance.
 * getTotalCacheSize adds up the internal cache and, if external storage is mounted, the external
 * cache using the recursive getFolderSize, then formats the total with formatSizeMb. clearAllCache
 * empties the same two folders with deleteRecursive.
 */
package com.galrezo.finance.util;

import android.content.Context;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.math.BigDecimal;

public final class CacheUtils {
    /**
     * This is the sole instance, since the constructor is private; the recursive helpers call back
     * through it.
     */
    public static final CacheUtils instance = new CacheUtils();

    // Deletes the file or, for a directory, everything inside it; the directory itself is kept
    private final boolean deleteRecursive(File file) {
        // A null or missing file counts as already deleted.
        if (file != null) {
            if (!file.exists()) {
                return true;
            }
            if (file.isDirectory()) {
                String[] list = file.list();
                // If list() yields null for an unreadable directory, this throws instead of
                // returning false.
                Intrinsics.checkExpressionValueIsNotNull((Object) list, "dir.list()");
                boolean allDeleted = true;
                for (String name : list) {
                    if (!instance.deleteRecursive(new File(file, name))) {
                        // One failed child doesn't stop the loop; the others are still tried.
                        allDeleted = false;
                    }
                }
                return allDeleted;
            }
            return file.delete();
        }
        return true;
    }

    public final long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            if (!file.exists()) {
                return 0;
            }
            // listFiles() is null for a plain file, so passing a file rather than a directory
            // gives 0, not its length.
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    Intrinsics.checkExpressionValueIsNotNull((Object) child, "it");
                    size += child.isDirectory() ? instance.getFolderSize(child) : child.length();
                }
            }
        }
        return size;
    }

    public final String formatSizeMb(double size) {
        size = size / ((double) 1024) / ((double) 1024);
        // Double.toString passes the short decimal form into half-up rounding, e.g. 1572864 bytes
        // gives 1.5 and prints as 1.50M.
        return new BigDecimal(Double.toString(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
    }

    private CacheUtils() {
    }

    public final String getTotalCacheSize(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        long folderSize = getFolderSize(context.getCacheDir());
        if (Intrinsics.areEqual((Object) Environment.getExternalStorageState(), (Object) Environment.MEDIA_MOUNTED)) {
            folderSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSizeMb((double) folderSize);
    }

    public final String formatFileSize(double size) {
        double kbOrGb = size / ((double) 1024);
        // Under 1024 bytes this gives 0KB. Otherwise each step divides by 1024 and stops at the
        // first unit below 1024, e.g. 1536 bytes gives 1.50KB and 5368709120 bytes gives 5.00GB.
        if (kbOrGb < ((double) 1)) {
            return "0KB";
        }
        double mbOrTb = kbOrGb / ((double) 1024);
        if (mbOrTb < ((double) 1)) {
            return new BigDecimal(Double.toString(kbOrGb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        kbOrGb = mbOrTb / ((double) 1024);
        if (kbOrGb < ((double) 1)) {
            return new BigDecimal(Double.toString(mbOrTb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        mbOrTb = kbOrGb / ((double) 1024);
        return mbOrTb < ((double) 1) ? new BigDecimal(Double.toString(kbOrGb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB" : new BigDecimal(mbOrTb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public final void clearAllCache(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The internal cache goes first; the external one is cleared only while storage is
        // mounted, as in getTotalCacheSize.
        deleteRecursive(context.getCacheDir());
        if (Intrinsics.areEqual((Object) Environment.getExternalStorageState(), (Object) Environment.MEDIA_MOUNTED)) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }
}
