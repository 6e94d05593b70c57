/*
 * Runs a profile tab with three rows: invite opens a share popup, rate opens the app's store
 * listing or shows a toast, and settings logs a visit with its stay time before opening
 * SettingsActivity. The clipboard and the popup are built lazily on first use by the two inner
 * Function0 classes. The popup's item callback either copies a link or starts ShareActionActivity
 * with the chosen position. Views come from a per-id cache filled from getView and emptied in
 * onDestroyView, so lookups only work while the fragment's view exists.
 */
package com.galrezo.finance.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galrezo.base.stats.Analytics;
import com.galrezo.base.ui.BaseFragment;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.finance.R;
import com.galrezo.finance.activity.SettingsActivity;
import com.galrezo.thrid.activity.ShareActionActivity;
import com.galrezo.thrid.view.SharePopupWindow;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MineFragment extends BaseFragment implements View.OnClickListener {
    private HashMap viewCache;
    /**
     * Set when the fragment object is built, on the uptime clock, which excludes deep sleep, so
     * stay_time counts from construction rather than from when the tab became visible.
     */
    private long createTime = SystemClock.uptimeMillis();
    /**
     * Kotlin's lazy keeps whatever the first call returns, including null, so a clipboard
     * requested while the fragment has no context stays null afterwards.
     */
    private final Lazy clipboardLazy = LazyKt.lazy((Function0) (new MineFragment.ClipboardGetter()));
    /**
     * The same caching holds here: if there is no activity on the first invite click, the stored
     * popup is null and later clicks show nothing.
     */
    private final Lazy sharePopupWindowLazy = LazyKt.lazy((Function0) (new MineFragment.SharePopupGetter()));

    private final ClipboardManager getClipboard() {
        return (ClipboardManager) this.clipboardLazy.getValue();
    }

    private final SharePopupWindow getSharePopupWindow() {
        return (SharePopupWindow) this.sharePopupWindowLazy.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each lookup needs the inflated view, because findCachedView returns null while getView
        // is null.
        this.findCachedView(R.id.cl_invite_friend).setOnClickListener(this);
        this.findCachedView(R.id.cl_market_score).setOnClickListener(this);
        this.findCachedView(R.id.cl_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        SharePopupWindow popupWindow;
        Intent intent;
        // The clicked view is matched against the cached rows in turn; areEqual tolerates nulls on
        // either side.
        if (Intrinsics.areEqual(view, this.findCachedView(R.id.cl_invite_friend))) {
            popupWindow = this.getSharePopupWindow();
            if (popupWindow != null) {
                // The popup is anchored to the parent layout rather than to the clicked row.
                popupWindow.show(this.findCachedView(R.id.ll_parent));
            }

        } else {
            if (Intrinsics.areEqual(view, this.findCachedView(R.id.cl_market_score))) {
                Analytics.tracker.reportEvent("set_page_click_mark", new HashMap<>());
                Uri uri = Uri.parse("market://details?id=com.galrezo.finance");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FragmentActivity fragmentActivity = this.getActivity();
                if (fragmentActivity != null) {
                    PackageManager packageManager = fragmentActivity.getPackageManager();
                    if (packageManager != null) {
                        // Asking the package manager for a default-category handler first keeps
                        // startActivity from being called when no store can open the market URI.
                        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolveInfos != null && !((Collection)resolveInfos).isEmpty()) {
                            this.startActivity(intent);
                            return;
                        }
                    }
                }

                // Reached whenever there is no activity, no package manager or no matching
                // handler.
                ToastUtil.instance.showMessage("未发现应用市场");
            } else {
                if (Intrinsics.areEqual(view, this.findCachedView(R.id.cl_settings))) {
                    // logEvent is handed this callback instead of a map; the generic invoke casts
                    // its argument and forwards to the typed overload, which adds the stay time.
                    Function1 addStayTime = (Function1)(new Function1() {
                        @Override
                        public Object invoke(Object params) {
                            this.invoke((HashMap)params);
                            return Unit.INSTANCE;
                        }

                        public final void invoke(HashMap it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            // Integer division truncates to whole seconds, e.g. created at 10,000
                            // ms and clicked at 73,500 ms gives 63,500 / 1000 = 63.
                            it.put("stay_time", String.valueOf((SystemClock.uptimeMillis() - MineFragment.this.createTime) / (long)1000));
                        }
                    });
                    Analytics.tracker.logEvent("set_page_visit", addStayTime);
                    FragmentActivity fragmentActivity = this.getActivity();
                    if (fragmentActivity != null) {
                        Activity activity = (Activity) fragmentActivity;
                        intent = new Intent((Context)activity, SettingsActivity.class);
                        activity.startActivity(intent);
                        // Called right after startActivity so the settings screen slides in from
                        // the right while this one slides out to the left.
                        activity.overridePendingTransition(com.galrezo.finance.R.anim.anim_in_from_right, com.galrezo.finance.R.anim.anim_out_to_left);
                    }
                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that a recreated view never gets rows cached from the destroyed layout.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if (this.viewCache.get(id) == null) {
            view = this.getView();
            // Without a view, the method returns null and stores nothing, so a later call can fill
            // the entry.
            if (view == null) {
                return (View)null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return (View)this.viewCache.get(id);
    }

    final class SharePopupGetter extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return this.createSharePopupWindow();
        }

        public final SharePopupWindow createSharePopupWindow() {
            // The activity is fetched again after the check, and the throwNpe branch runs only if
            // it becomes null between the two calls.
            if (MineFragment.this.getActivity() != null) {
                FragmentActivity fragmentActivity = MineFragment.this.getActivity();
                if (fragmentActivity == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "activity!!");
                Activity activity = (Activity)fragmentActivity;
                Function1 onItemClick = (Function1)(new Function1() {
                    @Override
                    public Object invoke(Object position) {
                        this.invoke(((Number)position).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(int it) {
                        // position 4 copies the share link instead of sharing
                        if (it == 4) {
                            ClipData clipData = ClipData.newPlainText((CharSequence)"text", (CharSequence)"https://lkme.cc/APP_ID/LINK_ID");
                            ClipboardManager clipboardManager = MineFragment.this.getClipboard();
                            if (clipboardManager != null) {
                                clipboardManager.setPrimaryClip(clipData);
                            }

                            // The confirmation toast appears even when no clipboard service was
                            // available and nothing was copied.
                            ToastUtil.instance.showMessage("已复制到剪切板");
                        } else {
                            // Every position other than 4 is forwarded unchanged as the position
                            // extra; if the fragment is detached, the tap is dropped silently.
                            FragmentActivity currentActivity = MineFragment.this.getActivity();
                            if (currentActivity == null) {
                                return;
                            }

                            Activity hostActivity = (Activity) currentActivity;
                            Intent shareIntent = new Intent((Context)hostActivity, ShareActionActivity.class);
                            shareIntent.putExtra("position", it);
                            shareIntent.putExtra("title", "示例资讯");
                            shareIntent.putExtra("content", "示例资讯-带你走进区块链的世界");
                            shareIntent.putExtra("target_url", "https://lkme.cc/APP_ID/LINK_ID");
                            // ShareActionActivity receives the position together with the title,
                            // content and target URL extras set above.
                            hostActivity.startActivity(shareIntent);
                            hostActivity.overridePendingTransition(com.galrezo.finance.R.anim.anim_in_from_right, com.galrezo.finance.R.anim.anim_out_to_left);
                        }

                    }
                });
                // The popup holds the host activity and calls onItemClick with the tapped item's
                // index.
                return new SharePopupWindow(activity, onItemClick);
            }

            // With no host activity no popup is built, and the lazy keeps this null.
            return null;
        }

        SharePopupGetter() {
            super(0);
        }
    }

    final class ClipboardGetter extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return this.createClipboard();
        }

        public final ClipboardManager createClipboard() {
            Context context = MineFragment.this.getContext();
            // Without a context, null is returned, which callers handle by skipping the copy.
            return (ClipboardManager)(context != null ? context.getSystemService(Context.CLIPBOARD_SERVICE) : null);
        }

        ClipboardGetter() {
            super(0);
        }
    }
}
