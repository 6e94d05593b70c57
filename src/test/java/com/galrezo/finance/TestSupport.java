/*
 * Helpers for Robolectric runs of the app. startServer must run first: it creates the init
 * providers, starts ApiServer and points the JVM's proxy properties at it. waitUntil drives the
 * main looper in real time so that replies posted from network threads get handled. recordRequests
 * and rewriteReplies swap in a rebuilt OkHttp client through reflection, so they only affect
 * requests made after the call. The touch and drag helpers feed synthetic MotionEvents to an
 * activity.
 */
package com.galrezo.finance;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the replacement API server (stubs/apiserver) with fresh state and points the JVM's HTTP
 * proxy setting at it, as the app is run here; and waits for replies on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the app's process as a device does (its init providers), then the server. */
    public static void startServer() {
        startProviders();
        try {
            int port = ApiServer.start(0);
            // http.proxyHost and http.proxyPort are the standard Java proxy properties. Clients
            // that use the default proxy selector then send plain-HTTP requests to this server,
            // whatever host the request names.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
        } catch (java.io.IOException e) {
            // A start failure aborts the run at once, wrapped in an unchecked exception so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates the manifest's init providers (AppInitProvider, ThirdInitProvider), which a device
     * creates at process start and Robolectric only when first asked for.
     */
    public static void startProviders() {
        Robolectric.setupContentProvider(AppInitProvider.class);
        Robolectric.setupContentProvider(com.galrezo.thrid.ThirdInitProvider.class);
    }

    /**
     * 200 s, a touch, 200 s more, then a pause and resume (the idle timer also checks on resume):
     * the screen has been idle for less than its 5 minutes.
     */
    public static void touchWithinIdleLimit(Activity activity, ActivityController<?> controller) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(200));
        long t = SystemClock.uptimeMillis();
        // A CANCEL event still reaches dispatchTouchEvent as a touch, but no view gets a full tap
        // to act on.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // The last touch comes 200 s before the resume check, which is under the 300 s limit even
        // though 400 s have passed in all.
        main.idleFor(Duration.ofSeconds(200));
        controller.pause().resume();
        main.idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each pass, so one that is already true returns without
        // idling. The limit is wall-clock time, and each 20 ms sleep gives network threads time to
        // post replies to the main looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        // A parent that is not VISIBLE stops the walk, so texts inside it are skipped even when
        // the children are VISIBLE. Parents are visited before their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View content(Activity activity) {
        // The decor view is the window's top view, so searches and drawing from it cover the
        // activity's content as well.
        return activity.getWindow().getDecorView();
    }

    /** Records from now on the URL of every request the app sends, before the signing parameters. */
    public static List<String> recordRequests() {
        // A CopyOnWriteArrayList is used because OkHttp calls interceptors on its own threads
        // while the test reads the list.
        List<String> urls = new java.util.concurrent.CopyOnWriteArrayList<>();
        addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        return urls;
    }

    /** Passes the body of every reply from now on through the rewrite before the app reads it. */
    public static void rewriteReplies(java.util.function.UnaryOperator<String> rewrite) {
        addInterceptor(chain -> {
            okhttp3.Response reply = chain.proceed(chain.request());
            okhttp3.ResponseBody body = reply.body();
            // string() consumes the whole body, so a new body with the same content type replaces
            // it. The app then reads the rewritten text.
            return reply.newBuilder().body(okhttp3.ResponseBody.create(body.contentType(), rewrite.apply(body.string()))).build();
        });
    }

    /** Puts the interceptor first on the app's OkHttp client. */
    private static void addInterceptor(okhttp3.Interceptor interceptor) {
        try {
            // The client is a static field of ApiClient's RetrofitHolder, and the rebuilt client
            // is written back into it. Only code that reads the field after this sees the
            // interceptor.
            java.lang.reflect.Field field = Class.forName("com.galrezo.finance.api.ApiClient$RetrofitHolder").getDeclaredField("okHttpClient");
            field.setAccessible(true);
            okhttp3.OkHttpClient.Builder builder = ((okhttp3.OkHttpClient) field.get(null)).newBuilder();
            // Index 0 makes this the first application interceptor. It sees the request before any
            // other interceptor changes it, and sees the reply after all of them.
            builder.interceptors().add(0, interceptor);
            field.set(null, builder.build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a finger 400 px down from the top of the view, as a pull to refresh. */
    public static void pullDown(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Twelve events 10 ms apart: a DOWN 5 px below the view's top, MOVEs stepping 40 px, and
        // an UP at the same point as the last MOVE. min caps the offset at 10 × 40 = 400 px.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, action, x, at[1] + 5 + Math.min(i, 10) * 40, 0));
        }
    }
}
