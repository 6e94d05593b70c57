/*
 * Base fragment that keeps its inflated root view when its view is recreated, so a fragment coming
 * back gets the same view tree and can check isViewReused. Subclasses supply the layout id and
 * initViews, and may return a content view whose fitsSystemWindows flag follows the hidden state.
 * Page start and end go to MobclickAgent and TCAgent on resume and pause.
 */
package com.galrezo.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private boolean viewReused;
    protected final String pageName = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once; later calls return the cached view, which still holds
        // the views set up earlier.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            viewReused = false;
        } else {
            viewReused = true;
        }
        return rootView;
    }

    // Hook for subclasses; does nothing by default.
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(savedInstanceState);
        // initViews runs on every view creation, reused or not; insets are only re-requested when
        // there is no saved state.
        if (savedInstanceState == null) {
            setFitsSystemWindows(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        setFitsSystemWindows(!hidden);
    }

    protected final boolean isViewReused() {
        return this.viewReused;
    }

    public abstract int getLayoutId();

    /**
     * The default null makes setFitsSystemWindows do nothing.
     */
    public View getContentView() {
        return null;
    }

    public void setFitsSystemWindows(boolean b) {
        View contentView = getContentView();
        if (contentView != null) {
            contentView.setFitsSystemWindows(b);
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        TCAgent.onPageStart(getContext(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        TCAgent.onPageEnd(getContext(), pageName);
    }

}
