/*
 * Base activity that registers each instance with the shared AppManager stack from onCreate to
 * onDestroy. It reports page start and end to MobclickAgent and TCAgent under the simple class
 * name, and adds an edge-swipe gesture that subclasses can turn off by clearing swipeEnabled.
 */
package com.galrezo.base.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.galrezo.base.util.AppManager;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * True between onResume and onPause, so subclasses can check whether the screen is in the
     * foreground.
     */
    protected boolean resumed;

    private float downX;
    private float lastX;
    private int edgeSlop;
    private boolean edgeSwipe = true;

    protected final String pageName = getClass().getSimpleName();
    protected boolean swipeEnabled = true;

    // Swiping right from the left edge finishes the activity.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return super.dispatchTouchEvent(ev);
        // Edge slop is read on the first touch and cached; zero means it has not been read yet.
        if (edgeSlop == 0) {
            ViewConfiguration vc = ViewConfiguration.get(this);
            edgeSlop = vc.getScaledEdgeSlop();
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            // A gesture only counts when it starts within the edge slop from the left.
            edgeSwipe = downX < edgeSlop;
        } else if (edgeSwipe && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Any leftward move cancels the swipe for the rest of this gesture.
            if (ev.getX() < lastX) {
                edgeSwipe = false;
            }
            lastX = ev.getX();
        } else if (edgeSwipe && ev.getAction() == MotionEvent.ACTION_UP) {
            // Finishes when the finger lifts more than 200 pixels right of where it went down,
            // e.g. down at 10 and up at 250 gives 240. A synthetic ACTION_CANCEL then tells the
            // view tree to drop the gesture before the real UP is dispatched.
            if (ev.getX() - downX > 200) {
                finish();
                long t = SystemClock.uptimeMillis();
                super.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.companion.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.companion.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, pageName);
    }

}
