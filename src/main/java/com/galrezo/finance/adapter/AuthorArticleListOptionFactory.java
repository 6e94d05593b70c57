/*
 * Supplies the placeholder-only Glide RequestOptions that AuthorArticleListAdapter builds lazily
 * through kotlin's lazy.
 */
package com.galrezo.finance.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.request.RequestOptions;
import com.galrezo.finance.R;

/** Lazily builds the Glide options for article covers. */
final class AuthorArticleListOptionFactory extends Lambda implements Function0 {

    /**
     * Holds no state, so a single instance can be handed to every adapter's lazy delegate.
     */
    public static final AuthorArticleListOptionFactory INSTANCE = new AuthorArticleListOptionFactory();

    AuthorArticleListOptionFactory() {
        super(0);
    }

    public final RequestOptions createOptions() {
        return (new RequestOptions()).placeholder(R.drawable.icon_default_news_pic);
    }

    @Override
    public Object invoke() {
        // The Lazy calls this on its first getValue; each call builds a new RequestOptions.
        return this.createOptions();
    }
}
