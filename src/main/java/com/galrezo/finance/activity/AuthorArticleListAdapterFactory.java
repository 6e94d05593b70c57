/*
 * A zero-argument Kotlin function object that builds a new AuthorArticleListAdapter each time it
 * is invoked. invoke delegates to create, and super(0) gives Kotlin's Lambda base class its arity
 * of zero.
 */
package com.galrezo.finance.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.galrezo.finance.adapter.AuthorArticleListAdapter;

/**
 * Shared stateless factory. The lazy field calls it once per activity, so each activity still gets
 * its own adapter.
 */
final class AuthorArticleListAdapterFactory extends Lambda implements Function0 {
    public static final AuthorArticleListAdapterFactory INSTANCE = new AuthorArticleListAdapterFactory();

    AuthorArticleListAdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.create();
    }

    public final AuthorArticleListAdapter create() {
        return new AuthorArticleListAdapter();
    }
}
