/*
 * Shows one article inside a WebView by filling a local template page with data fetched from the
 * server. onCreate loads the template; the page then calls back through a JavaScript bridge named
 * "android", and tempInitFinish starts the request for the id taken from the launching intent. On
 * success the fields are pushed into the page as a javascript:load(...) call. Bridge callbacks
 * that touch the UI post messages to a main-looper handler, which reveals the toolbar, publishes a
 * read-count update or opens the author screen. The fetched bean is kept in a field that the share
 * popup reads later, and views are looked up once and cached by resource id.
 */
package com.galrezo.finance.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.galrezo.base.ui.BaseActivity;
import com.galrezo.base.util.ToastUtil;
import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.api.ApiClient;
import com.galrezo.finance.api.ResultCallback;
import com.galrezo.finance.bean.ArticleDetailBean;
import com.galrezo.finance.bean.UpdateArticleBean;
import com.galrezo.finance.util.FormatUtils;
import com.galrezo.thrid.activity.ShareActionActivity;
import com.galrezo.thrid.view.SharePopupWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * Acts as the click listener for the more and share icons and as the retry listener of the loading
 * layout.
 */
public final class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, LoadingLayout.OnRetryListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps resource id to view and is created on the first findViewCached call; a null lookup is
     * stored but looked up again next time, because get returns null for it.
     */
    private HashMap viewCache;
    /**
     * Stays null until the first successful load; the share popup and the read-count update both
     * read it.
     */
    private ArticleDetailBean articleDetail;
    /**
     * Reads the "article_id" intent extra on first access and keeps it; the value is -1 when the
     * extra is absent.
     */
    private final Lazy articleIdLazy = LazyKt.lazy((Function0) new ArticleIdLazy());

    /**
     * Built on the first bridge call and reused afterwards, so every message goes through one
     * handler on the main looper.
     */
    private final Lazy handlerLazy = LazyKt.lazy((Function0) new HandlerLazy());

    private final Lazy clipboardLazy = LazyKt.lazy((Function0) new ClipboardLazy());

    /**
     * Built on the first tap of the more or share icon, not in onCreate.
     */
    private final Lazy sharePopupWindowLazy = LazyKt.lazy((Function0) new SharePopupLazy());
    /**
     * onSuccess stores the bean, then builds a call with seven single-quoted arguments: title,
     * author name, author id, avatar, relative source time, content and source name. The page
     * receives them by position, so reordering the appends changes which field fills each
     * argument.
     */
    private final ResultCallback<ArticleDetailBean> loadCallback = new ResultCallback<ArticleDetailBean>() {
        @Override
        public void onSuccess(ArticleDetailBean data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            setArticleDetail(ArticleDetailActivity.this, data);
            StringBuilder builder = new StringBuilder();
            builder.append("javascript:load(");
            builder.append("'");
            // Every value goes through jsString, so a quote or backslash in the text cannot end
            // the quoted argument early.
            builder.append(jsString(data.getTitle()));
            builder.append("', ");
            builder.append("'");
            ArticleDetailBean.AuthorBean author = data.getAuthor();
            builder.append(jsString(author != null ? author.getName() : null));
            builder.append("', ");
            builder.append("'");
            author = data.getAuthor();
            // The id is boxed so that a missing author gives null, which jsString turns into the
            // text null rather than 0.
            builder.append(jsString(author != null ? Integer.valueOf(author.getId()) : null));
            builder.append("', ");
            builder.append("'");
            author = data.getAuthor();
            builder.append(jsString(author != null ? author.getAvatar() : null));
            builder.append("', ");

            builder.append("'");
            String sourceTime = data.getSource_time();
            builder.append(jsString(sourceTime != null ? FormatUtils.formatRelativeTime(sourceTime) : null));
            builder.append("', ");

            builder.append("'");
            ArticleDetailBean.ContentBean content = data.getContent();
            String contentText = content != null ? content.getContent() : null;
            // the content is escaped so it fits into the quoted JS argument
            builder.append(jsString(contentText));
            builder.append("', ");

            builder.append("'");
            builder.append(jsString(data.getSource_name()));
            builder.append("'");
            builder.append(")");
            ((WebView) findViewCached(R.id.web_view)).loadUrl(builder.toString(), null);
        }

        @Override
        public void onError(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            ((LoadingLayout) findViewCached(R.id.loading_layout)).setState(3);
            ToastUtil.instance.showMessage(message);
        }

        @Override
        public void onNetworkError(String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            ((LoadingLayout) findViewCached(R.id.loading_layout)).setState(4);
            ToastUtil.instance.showMessage(message);
        }
    };

    private static String jsString(Object value) {
        // String.valueOf turns a null argument into the four-letter text null, and that text is
        // what the page receives.
        String text = String.valueOf(value);
        // Each escape replaces one char with six, so the 16 extra chars only cover a few escapes
        // before the builder grows.
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '%'
                    || c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                // Every Java char is 16 bits, so four lowercase hex digits are always enough and
                // the escape is always six chars long.
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * These static accessors give the nested handler and the popup callback access to the
     * activity's private state and methods.
     */
    public static final void updateReadNum(ArticleDetailActivity activity) {
        activity.postReadNumUpdate();
    }

    public static final void setArticleDetail(ArticleDetailActivity activity, ArticleDetailBean articleDetail) {
        activity.articleDetail = articleDetail;
    }

    public static final int articleIdOf(ArticleDetailActivity activity) {
        return activity.getArticleId();
    }

    public static final ClipboardManager clipboardOf(ArticleDetailActivity activity) {
        return activity.getClipboard();
    }

    public static final ArticleDetailBean articleDetailOf(ArticleDetailActivity activity) {
        return activity.articleDetail;
    }

    /**
     * Runs on the main looper, so UI changes happen on the UI thread even though bridge calls
     * arrive on another thread. The weak reference lets a finished activity be collected while a
     * delayed message is pending; the message is then dropped.
     */
    private static final class BridgeHandler extends Handler {
        private final WeakReference<ArticleDetailActivity> activityRef;

        public BridgeHandler(ArticleDetailActivity articleDetailActivity) {
            super(Looper.getMainLooper());
            Intrinsics.checkParameterIsNotNull(articleDetailActivity, "articleDetailActivity");
            this.activityRef = new WeakReference<ArticleDetailActivity>(articleDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            super.handleMessage(msg);
            ArticleDetailActivity activity = (ArticleDetailActivity) this.activityRef.get();
            if (activity != null) {
                // Code 2 comes from loadSuccess 500 ms after the call, 3 from onImgClick and 4
                // from onAuthorClick with the author id in arg1.
                switch (msg.what) {
                    case 1:
                    case 3:
                        break;
                    case 2:
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        ImageView imageView = (ImageView) activity.findViewCached(R.id.iv_more);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "activity.iv_more");
                        imageView.setVisibility(View.VISIBLE);
                        ((LoadingLayout) activity.findViewCached(R.id.loading_layout)).setState(1);
                        ConstraintLayout toolBar = (ConstraintLayout) activity.findViewCached(R.id.cl_tool_bar);
                        Intrinsics.checkExpressionValueIsNotNull(toolBar, "activity.cl_tool_bar");
                        toolBar.setVisibility(View.VISIBLE);
                        ((ImageView) activity.findViewCached(R.id.iv_more)).setOnClickListener((View.OnClickListener) activity);
                        ((ImageView) activity.findViewCached(R.id.iv_share)).setOnClickListener((View.OnClickListener) activity);
                        // Sends one read-count update for each handled loadSuccess message.
                        ArticleDetailActivity.updateReadNum(activity);
                        break;
                    case 4:
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
                        Intent intent = new Intent(activity, AuthorDetailActivity.class);
                        // arg1 holds the parsed author id, or 0 when the page sent text that is
                        // not a number.
                        intent.putExtra("author_id", msg.arg1);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(com.galrezo.base.R.anim.anim_in_from_right, com.galrezo.base.R.anim.anim_out_to_left);
                }
            }
        }
    }

    private final int getArticleId() {
        return ((Number) this.articleIdLazy.getValue()).intValue();
    }

    private final BridgeHandler getHandler() {
        return (BridgeHandler) this.handlerLazy.getValue();
    }

    private final ClipboardManager getClipboard() {
        return (ClipboardManager) this.clipboardLazy.getValue();
    }

    private final SharePopupWindow getSharePopupWindow() {
        return (SharePopupWindow) this.sharePopupWindowLazy.getValue();
    }

    /**
     * onDestroy calls cancelAll with this same activity.
     */
    private final void loadArticle() {
        ApiClient.Companion.getArticleApi().getArticleDetail(getArticleId()).enqueue(this, this.loadCallback);
    }

    /**
     * Page script calls this off the main thread, so it only posts a message. The id "42" becomes
     * 42, while "abc" fails toIntOrNull and becomes 0.
     */
    @JavascriptInterface
    public final void onAuthorClick(String author, String id, String avatar) {
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(avatar, "avatar");
        BridgeHandler handler = getHandler();
        Integer authorId = StringsKt.toIntOrNull(id);
        handler.sendMessage(handler.obtainMessage(4,
                authorId != null ? authorId.intValue() : 0, 0));
    }

    /**
     * Wraps the image source in message code 3 as its obj.
     */
    @JavascriptInterface
    public final void onImgClick(String src) {
        Intrinsics.checkParameterIsNotNull(src, "src");
        getHandler().sendMessage(getHandler().obtainMessage(3, src));
    }

    /**
     * The article request starts here, not in onCreate, so it begins only after the template page
     * calls this method.
     */
    @JavascriptInterface
    public final void tempInitFinish() {
        loadArticle();
    }

    @JavascriptInterface
    public final void loadSuccess() {
        // The handler receives message 2 on the main thread 500 ms after the page's call.
        getHandler().sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Sends the article id and its read count plus one, e.g. read_num 10 gives 11, under the
     * "update_article_info" tag. With no article loaded, the id is null and the read count is left
     * unset.
     */
    private final void postReadNumUpdate() {
        UpdateArticleBean updateInfo = new UpdateArticleBean();

        updateInfo.setId(this.articleDetail != null ? Integer.valueOf(articleDetail.getId()) : null);

        // getRead_num is boxed from an int, so this check is null only when no article has been
        // loaded yet.
        if ((this.articleDetail != null ? Integer.valueOf(articleDetail.getRead_num()) : null) != null) {
            updateInfo.setReadNum((articleDetail != null ? Integer.valueOf(articleDetail.getRead_num()) : null).intValue() + 1);
        }

        EventBus.getDefault().post(updateInfo, "update_article_info");
    }

    /**
     * Lazily builds the cache; each resource id is looked up once and served from the map after
     * that.
     */
    public View findViewCached(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public void onRetry(LoadingLayout view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((LoadingLayout) this.findViewCached(R.id.loading_layout)).setState(0);
        loadArticle();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        ImageView backButton = findViewById(R.id.iv_back_black);

        backButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        }));

        WebSettings webSettings = ((WebView) this.findViewCached(R.id.web_view)).getSettings();
        Intrinsics.checkExpressionValueIsNotNull(webSettings, "webSettings");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        ((WebView) this.findViewCached(R.id.web_view)).addJavascriptInterface(this, "android");
        WebView webView = (WebView) this.findViewCached(R.id.web_view);
        Intrinsics.checkExpressionValueIsNotNull(webView, "web_view");
        webView.setWebChromeClient(new WebChromeClient());

        // ArticleWebViewClient returns true for every navigation request, so the view never leaves
        // the template page.
        webView.setWebViewClient(new ArticleWebViewClient());

        ((WebView) this.findViewCached(R.id.web_view)).setOnLongClickListener((View.OnLongClickListener) (ConsumeLongClickListener.INSTANCE));
        ((LoadingLayout) this.findViewCached(R.id.loading_layout)).setOnRetryListener((LoadingLayout.OnRetryListener) this);
        ((LoadingLayout) this.findViewCached(R.id.loading_layout)).setState(0);
        ((WebView) this.findViewCached(R.id.web_view)).loadUrl("file:///android_asset/temp.html");
    }

    @Override
    public void onClick(View view) {
        // Both icons open the same popup, anchored to the parent layout.
        if (Intrinsics.areEqual(view, (ImageView) this.findViewCached(R.id.iv_more)) ||
                Intrinsics.areEqual(view, (ImageView) this.findViewCached(R.id.iv_share))) {
            SharePopupWindow sharePopupWindow = this.getSharePopupWindow();
            ConstraintLayout clParent = (ConstraintLayout) this.findViewCached(R.id.cl_parent);
            Intrinsics.checkExpressionValueIsNotNull(clParent, "cl_parent");
            sharePopupWindow.show((View) clParent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests queued under this activity so that no callback updates the views
        // after destroy.
        ApiClient.Companion.cancelAll(this);
    }

    /**
     * Each of these Function0 classes is the initializer of one lazy field; Kotlin's lazy calls
     * invoke once and caches the result.
     */
    private final class ArticleIdLazy extends Lambda implements Function0 {
        ArticleIdLazy() {
            super(0);
        }

        @Override
        public Object invoke() {
            return readArticleId();
        }

        private final int readArticleId() {
            // Returns -1 when the launching intent has no "article_id" extra.
            return getIntent().getIntExtra("article_id", -1);
        }
    }

    private final class HandlerLazy extends Lambda implements Function0 {
        HandlerLazy() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createHandler();
        }

        private final ArticleDetailActivity.BridgeHandler createHandler() {
            return new ArticleDetailActivity.BridgeHandler(ArticleDetailActivity.this);
        }
    }

    private final class ClipboardLazy extends Lambda implements Function0 {
        ClipboardLazy() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createClipboard();
        }

        private final ClipboardManager createClipboard() {
            // The result can be null; the copy path checks for null before using it.
            return (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }

    private final class SharePopupLazy extends Lambda implements Function0 {
        SharePopupLazy() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createSharePopup();
        }

        private final SharePopupWindow createSharePopup() {
            return new SharePopupWindow((Activity) ArticleDetailActivity.this, (Function1) (new Function1() {

                @Override
                public Object invoke(Object position) {
                    // The popup passes a boxed position; the Unit return satisfies the Function1
                    // contract.
                    this.onItemClick(((Number) position).intValue());
                    return Unit.INSTANCE;
                }

                public final void onItemClick(int position) {
                    // position 4 copies the article link instead of sharing it
                    if (position == 4) {
                        ClipData clipData = ClipData.newPlainText((CharSequence) "text", (CharSequence) ("http://news.example/articles/" + ArticleDetailActivity.articleIdOf(ArticleDetailActivity.this)));
                        ClipboardManager clipboardManager = ArticleDetailActivity.clipboardOf(ArticleDetailActivity.this);
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(clipData);
                        }

                        ToastUtil.instance.showMessage("已复制到剪切板");
                    } else if (ArticleDetailActivity.articleDetailOf(ArticleDetailActivity.this) != null) {
                        Activity activity = (Activity) ArticleDetailActivity.this;
                        Intent intent = new Intent((Context) activity, ShareActionActivity.class);
                        // The share screen gets the position, the title, the summary as content,
                        // and a link built from the article id.
                        intent.putExtra("position", position);
                        ArticleDetailBean bean = ArticleDetailActivity.articleDetailOf(ArticleDetailActivity.this);
                        intent.putExtra("title", bean != null ? bean.getTitle() : null);
                        bean = ArticleDetailActivity.articleDetailOf(ArticleDetailActivity.this);
                        intent.putExtra("content", bean != null ? bean.getSummary() : null);
                        intent.putExtra("target_url", "http://news.example/articles/" + ArticleDetailActivity.articleIdOf(ArticleDetailActivity.this));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(com.galrezo.base.R.anim.anim_in_from_right, com.galrezo.base.R.anim.anim_out_to_left);
                    }
                }
            }));
        }
    }

    /**
     * Has no members; the constructor that takes a marker just calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
