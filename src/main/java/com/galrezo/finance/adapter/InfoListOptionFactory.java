/*
 * Supplies the placeholder-only Glide RequestOptions that InfoListAdapter builds lazily on first
 * use.
 */
package com.galrezo.finance.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.request.RequestOptions;
import com.galrezo.finance.R;

/** Lazily builds the Glide options for news covers. */
final class InfoListOptionFactory extends Lambda implements Function0 {

    /**
     * Stateless, so one shared instance feeds the lazy delegate of every InfoListAdapter.
     */
    public static final InfoListOptionFactory INSTANCE = new InfoListOptionFactory();

    InfoListOptionFactory() {
        super(0);
    }

    public final RequestOptions createOptions() {
        return (new RequestOptions()).placeholder(R.drawable.icon_default_news_pic);
    }

    @Override
    public Object invoke() {
        // Invoked by the Lazy on first access; returns a new options object on each call.
        return this.createOptions();
    }
}
