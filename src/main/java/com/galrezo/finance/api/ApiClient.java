/*
 * Builds one shared OkHttp client and two Retrofit services on top of it, and exposes them through
 * the static Companion together with tag-based cancellation. RetrofitHolder's static initializer
 * runs on first use and reads the cache directory from the application instance, so that instance
 * must exist before any API is touched. Each service method returns a tagged call. Enqueueing it
 * with a tag stores the tag in a thread-local, the call factory copies it onto the OkHttp request,
 * and cancelAll later finds queued and running requests by that tag. Replies are posted to the
 * main looper.
 */
package com.galrezo.finance.api;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.galrezo.base.BaseApplication;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ApiClient {

    /**
     * Static entry point, used as ApiClient.Companion.getMarketApi() and so on. The marker
     * constructor only forwards to the private one.
     */
    public final static ApiServices Companion = new ApiServices(null);

    public static final class ApiServices {
        private ApiServices() {
        }

        public ApiServices(DefaultConstructorMarker marker) {
            this();
        }

        public final MarketApi getMarketApi() {
            return RetrofitHolder.INSTANCE.getMarketApi();
        }


        /**
         * Cancels every request whose tag equals the given one, first among calls still waiting in
         * the dispatcher queue and then among calls already executing. Matches are collected into
         * a list before any of them is cancelled. Because a cancelled Retrofit call reports
         * isCanceled(), ResultCallback and ResourceCallback then deliver nothing for it, not even
         * onComplete.
         */
        public final void cancelAll(Object tag) {
            Intrinsics.checkParameterIsNotNull(tag, "tag");
            // Calls that have been enqueued but not yet started.
            List<Call> queuedCalls = RetrofitHolder.INSTANCE.getOkHttpClient().dispatcher().queuedCalls();
            Intrinsics.checkExpressionValueIsNotNull(queuedCalls, "SingletonHolder.OK_HTTP_…ispatcher().queuedCalls()");
            Iterable calls = (Iterable) queuedCalls;
            Collection matched = (Collection) (new ArrayList());
            Iterator iterator = calls.iterator();

            Object element;
            Object call;
            while (iterator.hasNext()) {
                element = iterator.next();
                call = element;
                if (Intrinsics.areEqual(tag, ((Call) call).request().tag())) {
                    matched.add(element);
                }
            }

            iterator = ((Iterable) ((List) matched)).iterator();

            while (iterator.hasNext()) {
                element = iterator.next();

                call = element;
                ((Call) call).cancel();
            }

            // Second pass over calls that are already executing on the dispatcher.
            List<Call> runningCalls = RetrofitHolder.INSTANCE.getOkHttpClient().dispatcher().runningCalls();
            Intrinsics.checkExpressionValueIsNotNull(runningCalls, "SingletonHolder.OK_HTTP_…spatcher().runningCalls()");
            calls = (Iterable) runningCalls;
            matched = (Collection) (new ArrayList());
            iterator = calls.iterator();

            while (iterator.hasNext()) {
                element = iterator.next();
                call = element;
                if (Intrinsics.areEqual(tag, ((Call) call).request().tag())) {
                    matched.add(element);
                }
            }

            iterator = ((Iterable) ((List) matched)).iterator();

            while (iterator.hasNext()) {
                element = iterator.next();
                call = element;
                ((Call) call).cancel();
            }

        }

        public final ArticleApi getArticleApi() {
            return RetrofitHolder.INSTANCE.getArticleApi();
        }

    }

    /**
     * Holds the shared client and services in static fields that the static initializer below
     * fills once; the getters only read them.
     */
    static final class RetrofitHolder {


        private RetrofitHolder() {
        }
        public final static RetrofitHolder INSTANCE = new RetrofitHolder();

        private static OkHttpClient okHttpClient;
        public final OkHttpClient getOkHttpClient() {
            return okHttpClient;
        }

        private static MarketApi marketApi;
        public final MarketApi getMarketApi() {
            return marketApi;
        }

        /** The tag of the request that this thread is enqueuing; the call factory puts it on the request. */
        private static final ThreadLocal<Object> enqueueTag = new ThreadLocal<>();

        /** Adapts each API method's retrofit call to a {@link com.galrezo.finance.api.Call}. */
        static final class TaggedCallAdapterFactory extends CallAdapter.Factory {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                // Returning null for any other return type lets Retrofit try the next adapter
                // factory.
                if (getRawType(returnType) != com.galrezo.finance.api.Call.class) return null;
                // Rebuilds the return type as retrofit2.Call with the same type argument, so
                // Call<ResultBean<InfoListBean>> becomes retrofit2.Call<ResultBean<InfoListBean>>.
                // The next factory can then be asked for that type.
                Type callType = TypeToken.getParameterized(retrofit2.Call.class,
                        getParameterUpperBound(0, (ParameterizedType) returnType)).getType();
                // Retrofit's own adapter for retrofit2.Call delivers the replies on the main thread.
                final CallAdapter<Object, retrofit2.Call<Object>> delegate =
                        (CallAdapter<Object, retrofit2.Call<Object>>) retrofit.nextCallAdapter(this, callType, annotations);
                return new CallAdapter<Object, com.galrezo.finance.api.Call<Object>>() {
                    @Override public Type responseType() {
                        return delegate.responseType();
                    }

                    @Override public com.galrezo.finance.api.Call<Object> adapt(retrofit2.Call<Object> rawCall) {
                        retrofit2.Call<Object> call = delegate.adapt(rawCall);
                        // The returned call is a lambda that takes a tag and a callback. The tag
                        // is visible to the call factory only while this enqueue runs on the
                        // current thread.
                        return (tag, callback) -> {
                            enqueueTag.set(tag);
                            try {
                                call.enqueue(callback);
                            } finally {
                                // Cleared in finally, so a later enqueue on the same thread does
                                // not pick up a stale tag, even if this one throws.
                                enqueueTag.remove();
                            }
                        };
                    }
                };
            }
        }

        private static ArticleApi articleApi;
        public final ArticleApi getArticleApi() {
            return articleApi;
        }



        static {
            File cacheDir = BaseApplication.Companion.getInstance().getCacheDir();
            // The response cache lives in the app cache directory and is limited to 10485760
            // bytes.
            Cache cache = new Cache(cacheDir, 10485760);
            // Added as an application interceptor, so it rewrites each request before the cache
            // lookup and the network send.
            Interceptor interceptor = SignInterceptor.INSTANCE;

            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(cache)
                    .addInterceptor(interceptor)
                    .build();
            Intrinsics.checkExpressionValueIsNotNull(client, "builder.build()");
            okHttpClient = client;
            // The call factory rebuilds every request with the thread's current tag before
            // creating the OkHttp call. Callbacks are posted through a main-looper Handler. The
            // tagged adapter factory is consulted before Retrofit's built-in ones, so methods
            // returning the app's Call type are handled by it.
            Object marketService = (new Retrofit.Builder())
                    .baseUrl("http://market-api.example/")
                    .callFactory(request -> okHttpClient.newCall(request.newBuilder().tag(enqueueTag.get()).build()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addCallAdapterFactory(new TaggedCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MarketApi.class);
            Intrinsics.checkExpressionValueIsNotNull(marketService, "Retrofit.Builder()\n     …iJavaService::class.java)");
            marketApi = (MarketApi) marketService;
            // Same setup against the article server; only the base URL and the interface differ.
            Object articleService = (new Retrofit.Builder())
                    .baseUrl("http://news-api.example/")
                    .callFactory(request -> okHttpClient.newCall(request.newBuilder().tag(enqueueTag.get()).build()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addCallAdapterFactory(new TaggedCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ArticleApi.class);
            Intrinsics.checkExpressionValueIsNotNull(articleService, "Retrofit.Builder()\n     …piPHPService::class.java)");
            articleApi = (ArticleApi) articleService;
        }


    }


}
