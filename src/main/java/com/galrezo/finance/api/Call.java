/*
 * A one-method contract that pairs each enqueued request with a cancellation tag. Results come
 * back through Retrofit's Callback.
 */
package com.galrezo.finance.api;

import retrofit2.Callback;

/**
 * What every ArticleApi and MarketApi method returns: a request that is enqueued under a tag, so
 * that ApiClient.Companion.cancelAll(tag) cancels exactly the requests enqueued under it.
 */
public interface Call<T> {

    void enqueue(Object tag, Callback<T> callback);
}
