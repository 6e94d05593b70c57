/*
 * Runs app-wide setup from a content provider's onCreate. It starts push-service initialization on
 * a background thread and registers the default pull-to-refresh header factory. The provider
 * serves no data: query, getType and insert return null through the resolve helpers, and delete
 * and update report zero rows.
 */
package com.galrezo.finance;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 应用环境初始化
 */
public final class AppInitProvider extends ContentProvider {
  @Override public boolean onCreate() {
    // JPushInterface.init runs on a new thread, so onCreate returns without waiting for it.
    new Thread(new Runnable() {
      @Override public void run() {
        JPushInterface.init(getContext());
      }
    }).start();
    // Sets a static default, so refresh layouts that later need a header get one from
    // DefaultHeaderCreator.
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultHeaderCreator.INSTANCE);
    // Returning true reports that the provider loaded.
    return true;
  }

  public Void resolveQuery(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  public Void resolveType(Uri uri) {
    return null;
  }

  public Void resolveInsert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    return (Cursor) (Object) resolveQuery(uri, projection, selection, selectionArgs, sortOrder);
  }

  @Override
  public String getType(Uri uri) {
    return (String) (Object) resolveType(uri);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return (Uri) (Object) resolveInsert(uri, values);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
