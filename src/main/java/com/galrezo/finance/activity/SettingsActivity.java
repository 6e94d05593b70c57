/*
 * Runs the settings screen: a push switch that mirrors whether JPush is stopped, a cache size
 * label with a clear action, and an about-us entry. onCreate sets the switch before attaching its
 * listener, so only user toggles log an event and call resumePush or stopPush. One onClick handles
 * all three clickable views by comparing the clicked view with cached lookups.
 */
package com.galrezo.finance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrezo.base.stats.Analytics;
import com.galrezo.base.ui.BaseActivity;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.finance.R;
import com.galrezo.finance.util.CacheUtils;

import java.util.HashMap;

public final class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private HashMap viewCache;

    /**
     * Finds each id once and reuses the result, which the identity checks in onClick depend on.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Comparing with == works because findCachedView returns the same object that findViewById
        // gave for that id.
        if (v == this.findCachedView(R.id.iv_back)) {
            finish();
        } else if (v == this.findCachedView(R.id.fl_clean_cache)) {
            CacheUtils.instance.clearAllCache(this);
            ToastUtil.instance.showMessage("清理缓存完毕");
            TextView cacheView = (TextView) this.findCachedView(R.id.tv_cache);
            // The label is set to "0.00M" directly instead of measuring the cache again.
            cacheView.setText("0.00M");
        } else if (v == this.findCachedView(R.id.fl_about_us)) {
            // Reports the about-us click with an empty parameter map before opening
            // AboutUsActivity.
            Analytics.tracker.reportEvent("set_page_click_aboutus", new HashMap<>());

            Intent intent = new Intent(this, AboutUsActivity.class);
            this.startActivity(intent);
            this.overridePendingTransition(R.anim.anim_in_from_right, R.anim.anim_out_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);

        Switch pushSwitch = (Switch) this.findCachedView(R.id.switch_message_push);
        Context context = this;
        // A stopped push service shows as off; anything else shows as on.
        if (JPushInterface.isPushStopped(context))
            pushSwitch.setChecked(false);
        else
            pushSwitch.setChecked(true);

        // Attached after setChecked, so setting the initial state above does not fire this
        // listener.
        pushSwitch.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                // The event is logged before the push state changes, and PushSwitchParams turns
                // checked into "0" and unchecked into "1".
                Analytics.tracker.logEvent("click_message_notification_type",
                        (new PushSwitchParams(checked)));

                if (checked)
                    JPushInterface.resumePush(SettingsActivity.this);
                else
                    JPushInterface.stopPush(SettingsActivity.this);
            }
        }));

        TextView cacheView = (TextView) this.findCachedView(R.id.tv_cache);
        // Shows the size string that CacheUtils computes when the screen opens.
        cacheView.setText(CacheUtils.instance.getTotalCacheSize(context));

        this.findCachedView(R.id.iv_back).setOnClickListener(this);

        this.findCachedView(R.id.fl_clean_cache).setOnClickListener(this);

        this.findCachedView(R.id.fl_about_us).setOnClickListener(this);
    }
}
