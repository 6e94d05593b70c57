package com.galrezo.finance.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reports a timeout after more than five minutes without recorded activity; the uptime clock stops
 * in deep sleep, so sleep time does not count.
 */
public final class InactivityTimer {
    public static final Companion Companion = new Companion();
    private TimeoutListener listener;
    private long lastActivityTime;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer timer;

    public interface TimeoutListener {
        void onTimeout();
    }

    public final TimeoutListener getListener() {
        return this.listener;
    }

    public final void setListener(TimeoutListener timeoutListener) {
        this.listener = timeoutListener;
    }

    public InactivityTimer() {
        this.lastActivityTime = SystemClock.uptimeMillis();
    }

    public final void resetLastActivityTime() {
        this.lastActivityTime = SystemClock.uptimeMillis();
    }

    // Checks every five minutes and notifies the listener on the main thread once five minutes have passed
    public final void start() {
        this.timer = new Timer();
        Timer timer = this.timer;
        if (timer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
        }
        // Checks run every five minutes against a five-minute limit, so a timeout can be reported
        // up to about ten minutes after the last activity. The first one waits a full period, as
        // the check below covers the start, and a second check at once could report twice.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long uptimeMillis = SystemClock.uptimeMillis();
                if (uptimeMillis - InactivityTimer.this.lastActivityTime > 300000L) {
                    // Resetting here means the next timeout needs another full idle period.
                    InactivityTimer.this.lastActivityTime = uptimeMillis;
                    InactivityTimer.this.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            TimeoutListener listener = InactivityTimer.this.getListener();
                            if (listener != null) {
                                listener.onTimeout();
                            }
                        }
                    });
                }
            }
        }, 300000L, 300000L);
        // This check runs on the calling thread and calls the listener directly, not through the
        // handler.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - this.lastActivityTime > 300000L) {
            this.lastActivityTime = uptimeMillis;
            TimeoutListener timeoutListener = this.listener;
            if (timeoutListener != null) {
                timeoutListener.onTimeout();
            }
        }
    }

    /**
     * Cancelling stops further checks; a timeout already posted to the main thread still runs.
     */
    public final void stop() {
        Timer timer = this.timer;
        if (timer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
        }
        timer.cancel();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
