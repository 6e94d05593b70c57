package com.galrezo.finance.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// keeps every navigation out of the article web view
public final class ArticleWebViewClient extends WebViewClient {

    ArticleWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels every load the page itself starts; loadUrl calls from the
        // activity do not pass through here.
        return true;
    }

}
