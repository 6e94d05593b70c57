// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child with the default header above it. Pulling the content down while it
 * cannot scroll up moves both; releasing past the header height refreshes until finishRefresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;

    private final RefreshKernel kernel = new RefreshKernel() { };
    private final int touchSlop;
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private int headerHeight;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without a creator set, this layout gets no header and never refreshes, while
        // SmartRefreshLayout falls back to a header of its own.
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(context, this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Sets the creator that builds the header of every layout made after this call. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private int maxDragHeight() {
        return headerHeight * 5 / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        View content = getContent();
        if (content != null) {
            LayoutParams lp = content.getLayoutParams();
            content.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + padH, widthMeasureSpec),
                resolveSize(height + padV, heightMeasureSpec));
        if (header != null) {
            header.getView().measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - padH, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measured = header.getView().getMeasuredHeight();
            if (measured != headerHeight) {
                headerHeight = measured;
                header.onInitialized(kernel, headerHeight, maxDragHeight());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - headerHeight, left + view.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down is taken so that later moves arrive when no child wanted the touch.
        return handleTouch(ev)
                || (ev.getActionMasked() == MotionEvent.ACTION_DOWN && enableRefresh && header != null);
    }

    /** Returns true while this layout owns the drag. */
    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    View content = getContent();
                    if (!enableRefresh || header == null || state != RefreshState.None || dy <= touchSlop
                            || Math.abs(ev.getX() - downX) > dy || content == null
                            || canScrollUp(content, downX - content.getLeft(), downY - content.getTop())) {
                        return false;
                    }
                    dragging = true;
                    downY += touchSlop;
                    dy -= touchSlop;
                    setState(RefreshState.PullDownToRefresh);
                }
                // The header follows half the finger's travel, up to maxDragHeight.
                int offset = Math.max(0, Math.min(maxDragHeight(), (int) (dy / 2)));
                moveSpinner(offset, true);
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    // The content snaps back at once here, where SmartRefreshLayout animates it
                    // closed.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return dragging;
        }
    }

    /**
     * True when the view under (x, y), or a view inside it, can still scroll up, or when a
     * collapsed app bar inside it can still expand.
     */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (child instanceof AppBarLayout && child.getTop() < 0) {
                    return true;
                }
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveSpinner(int offset, boolean pulling) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        float percent = headerHeight > 0 ? offset / (float) headerHeight : (offset > 0 ? 1f : 0f);
        if (pulling) {
            header.onPulling(percent, offset, headerHeight, maxDragHeight());
        } else {
            header.onReleasing(percent, offset, headerHeight, maxDragHeight());
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState != newState) {
            state = newState;
            header.onStateChanged(this, oldState, newState);
        }
    }

    /** Holds the header open at its full height, starts its animation and tells the listener. */
    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, headerHeight, maxDragHeight());
        // This jumps straight to full height, where SmartRefreshLayout animates the header open.
        moveSpinner(headerHeight, false);
        setState(RefreshState.Refreshing);
        header.onStartAnimator(this, headerHeight, maxDragHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Ends refreshing at once. */
    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends refreshing after the given milliseconds, then closes the header. */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        // The close is instant as well, not animated as in the library.
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                };
                int wait = header.onFinish(SmartRefreshLayout.this, true);
                if (wait > 0) {
                    postDelayed(close, wait);
                } else {
                    close.run();
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    /** Opens the header and refreshes as a full pull would; false when it cannot start. */
    @Override
    public boolean autoRefresh() {
        if (header == null || state != RefreshState.None) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        // The header opens instantly here, while the library's autoRefresh animates the pull.
        moveSpinner(headerHeight, true);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }
}
