/*
 * Shows the about screen: onCreate inflates the layout, makes this activity the click listener of
 * the back arrow, sets the title and writes a fixed version string into the version label. onClick
 * finishes the activity only when the clicked view is the back arrow, and findCachedView memoizes
 * findViewById results per view id.
 */
package com.galrezo.finance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrezo.base.ui.BaseActivity;
import com.galrezo.finance.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutUsActivity extends BaseActivity implements android.view.View.OnClickListener {
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_about_us);
      ((ImageView)this.findViewById(R.id.iv_back)).setOnClickListener(this);
      ((TextView)this.findViewById(R.id.tv_title)).setText(R.string.about_us);
      TextView versionView = (TextView)this.findCachedView(R.id.tv_version_code);
      Intrinsics.checkExpressionValueIsNotNull(versionView, "tv_version_code");
      versionView.setText("1.0.1");
   }

   @Override
   public void onClick(View v) {
      Integer id = v != null ? v.getId() : null;
      if (id != null) {
         int viewId = id;
         if (viewId == R.id.iv_back) {
            this.finish();
         }
      }

   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view;
      // A lookup that found nothing is stored as null, so the same id is searched again on the
      // next call rather than staying cached as missing.
      if (this.viewCache.get(id) == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return (View)this.viewCache.get(id);
   }
}
