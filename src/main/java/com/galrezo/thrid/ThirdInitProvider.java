/*
 * A content provider kept only for its onCreate, which the platform runs when the process starts,
 * before Application.onCreate. Every data method answers with null or 0.
 */
package com.galrezo.thrid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.microquation.linkedme.android.LinkedME;
import com.galrezo.thrid.activity.MiddleActivity;
import com.umeng.socialize.PlatformConfig;

public final class ThirdInitProvider extends ContentProvider {
    // Registers the share platforms and deep-link handling at process start
    @Override
    public boolean onCreate() {
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        // LinkedME is first set up with the provider's context. The next two calls then tell it
        // not to act at once and to send link handling to MiddleActivity, named by its class name.
        LinkedME.getInstance(getContext());
        LinkedME.getInstance().setImmediate(false);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        // Returning true tells the platform the provider loaded. onCreate must stay quick, since
        // it runs on the main thread during startup.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The Void helpers always return null, so queries, inserts and type lookups all yield
        // null.
        return (Cursor) (Object) emptyQuery(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return (Uri) (Object) emptyInsert(uri, contentValues);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return (String) (Object) emptyType(uri);
    }

    public Void emptyQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public Void emptyInsert(Uri uri, ContentValues contentValues) {
        return null;
    }

    public Void emptyType(Uri uri) {
        return null;
    }
}
