/*
 * Drives ArticleDetailActivity under Robolectric against the stub ApiServer through the whole page
 * flow. The activity first loads a template asset, and the template calls tempInitFinish. The
 * activity then fetches the article and injects it as a javascript:load(...) URL, and loadSuccess
 * reveals the toolbar and posts a read-count update. Each test registers the instance on the
 * default EventBus, so onUpdate collects those updates into posted, and unregisters afterwards so
 * later tests see no stray events. Further tests cover the error and retry states, the author and
 * share actions, request cancellation on destroy, and that the template only calls bridge methods
 * the activity exposes.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.bean.ArticleDetailBean;
import com.galrezo.finance.bean.UpdateArticleBean;
import com.galrezo.finance.util.FormatUtils;
import com.galrezo.thrid.activity.ShareActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Starts empty for every test, because JUnit builds a fresh instance per test method, and is
     * only checked after the main looper has been idled.
     */
    private final List<UpdateArticleBean> posted = new ArrayList<>();

    /**
     * EventBus finds this private method by reflection on register, and only events posted under
     * this exact tag reach it.
     */
    @Subscriber(tag = "update_article_info")
    private void onUpdate(UpdateArticleBean bean) {
        posted.add(bean);
    }

    @Before
    public void setUp() {
        // Started before every test so that a test which stopped the server cannot leave the next
        // one without it.
        TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * setup() runs create, start and resume, so the returned controller holds a resumed activity
     * that has already loaded its template.
     */
    private static ActivityController<ArticleDetailActivity> start(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("article_id", id);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
    }

    private static String lastUrl(ArticleDetailActivity a) {
        // The WebView shadow records the URLs passed to loadUrl instead of running them, which is
        // how the test sees what the activity injected.
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static int state(ArticleDetailActivity a) {
        return ((LoadingLayout) a.findViewById(R.id.loading_layout)).getState();
    }

    /** The arguments of javascript:load('..', ..): no raw quote, tag, entity or percent; unescaped. */
    private static List<String> loadArgs(String url) {
        // 17 is the length of the prefix javascript:load(' and the substring also drops the
        // closing "')", leaving only the argument text.
        assertTrue(url, url.startsWith("javascript:load('") && url.endsWith("')"));
        List<String> args = new ArrayList<>();
        // The limit -1 keeps trailing empty fields, so an empty last argument still counts. The
        // "', '" separator only splits correctly because the next check forbids raw quotes inside
        // arguments.
        for (String raw : url.substring(17, url.length() - 2).split("', '", -1)) {
            // Every listed character must arrive escaped rather than raw, so none can end the
            // quoted string or break the page.
            assertFalse(raw, Pattern.compile("['\"<>&%\n]").matcher(raw).find());
            Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(raw);
            StringBuilder out = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
            }
            args.add(m.appendTail(out).toString());
        }
        return args;
    }

    @Test
    public void templateIsFilledThenToolbarShowsAndReadCountIsPosted500msAfterLoadSuccess() {
        ArticleDetailActivity a = start(101).get();
        // Until the bridge fires only the template is loaded, and the layout is still in state 0.
        assertEquals("file:///android_asset/temp.html", lastUrl(a));
        // The activity registers itself under the name android, which is the object the template's
        // android.xxx(...) calls reach.
        assertSame(a, shadowOf((WebView) a.findViewById(R.id.web_view)).getJavascriptInterface("android"));
        assertEquals(0, state(a));

        // Called directly, the way the template would call it. The fetch is asynchronous, so the
        // test waits for the injected URL.
        a.tempInitFinish();
        TestSupport.waitUntil(() -> lastUrl(a).startsWith("javascript:"));
        ArticleDetailBean bean = ArticleDetailActivity.articleDetailOf(a);
        // The seven arguments in order are title, author name, author id as text, avatar, relative
        // time, HTML content and source name. This matches the seven parameters of load() checked
        // in the last test.
        assertEquals(Arrays.asList(bean.getTitle(), bean.getAuthor().getName(), String.valueOf(bean.getAuthor().getId()),
                bean.getAuthor().getAvatar(), FormatUtils.formatRelativeTime(bean.getSource_time()),
                bean.getContent().getContent(), bean.getSource_name()), loadArgs(lastUrl(a)));

        // Both the toolbar reveal and the read-count post are delayed by 500 ms. At 490 ms nothing
        // has changed, and at 510 ms the toolbar shows.
        a.loadSuccess();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(490));
        assertEquals(View.GONE, a.findViewById(R.id.cl_tool_bar).getVisibility());
        assertTrue(posted.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_tool_bar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_more).getVisibility());
        assertEquals(1, state(a));
        // The event is only delivered after a further idle of the main looper, so posted stays
        // empty until this call.
        ShadowLooper.idleMainLooper();
        assertEquals(1, posted.size());
        assertEquals(Integer.valueOf(101), posted.get(0).getId());
        // The posted read count is the fetched read_num plus one.
        assertEquals(Integer.valueOf(bean.getRead_num() + 1), posted.get(0).getReadNum());
    }

    @Test
    public void serverAndNetworkErrorsShowStatesWithToastAndRetryLoadsAgain() {
        // Id 999 is unknown to the stub server, so the test expects state 3 and the matching
        // toast.
        ArticleDetailActivity unknown = start(999).get();
        unknown.tempInitFinish();
        TestSupport.waitUntil(() -> state(unknown) == 3);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

        // With the server down the request fails at connection level, which gives state 4 and a
        // different toast.
        ApiServer.stop();
        ArticleDetailActivity a = start(102).get();
        a.tempInitFinish();
        TestSupport.waitUntil(() -> state(a) == 4);
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
        TestSupport.startServer();
        // ll_retry is a base-module view inside LoadingLayout. Clicking it must reset the state to
        // 0 at once and then load the article again.
        a.findViewById(R.id.loading_layout).findViewById(com.galrezo.base.R.id.ll_retry).performClick();
        assertEquals(0, state(a));
        TestSupport.waitUntil(() -> lastUrl(a).startsWith("javascript:load('"));
    }

    @Test
    public void authorTapOnPageOpensAuthorPage() {
        ArticleDetailActivity a = start(101).get();
        // The author id arrives from the page as a string and must reach the next screen as the
        // int extra 3.
        a.onAuthorClick("链上观察", "3", "http://news-api.example/files/avatar3.png");
        // Idling runs any main-looper work the callback posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("author_id", -1));
    }

    @Test
    public void shareItemsShareThroughShareActionAndCopyItemCopiesLink() {
        ArticleDetailActivity a = start(101).get();
        a.tempInitFinish();
        TestSupport.waitUntil(() -> lastUrl(a).startsWith("javascript:"));
        a.loadSuccess();
        // Idling past the 500 ms delay makes the toolbar and iv_more visible before they are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Application app = RuntimeEnvironment.getApplication();

        a.findViewById(R.id.iv_more).performClick();
        // iv_more and iv_share show this same PopupWindow, so the later check on popup relies on
        // it being reused.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView().findViewById(R.id.gv_share)).performItemClick(null, 4, 4);
        assertFalse(popup.isShowing());
        assertEquals("http://news.example/articles/101",
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.iv_share).performClick();
        assertTrue(popup.isShowing());
        ((GridView) popup.getContentView().findViewById(R.id.gv_share)).performItemClick(null, 2, 2);
        Intent share = shadowOf(a).getNextStartedActivity();
        ArticleDetailBean bean = ArticleDetailActivity.articleDetailOf(a);
        assertEquals(ShareActionActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("position", -1));
        assertEquals(bean.getTitle(), share.getStringExtra("title"));
        assertEquals(bean.getSummary(), share.getStringExtra("content"));
        assertEquals("http://news.example/articles/101", share.getStringExtra("target_url"));
    }

    @Test
    public void leavingThePageCancelsItsRequest() throws Exception {
        // Port 0 takes any free loopback port. This socket accepts the connection but never
        // replies, so the request stays in flight.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The article request has to reach this socket, otherwise accept below times out after
            // 5 s and the test fails.
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            silent.setSoTimeout(5000);
            ActivityController<ArticleDetailActivity> controller = start(101);
            controller.get().tempInitFinish();
            Socket request = silent.accept();
            request.setSoTimeout(5000);
            // Tearing the activity down through destroy is what must cancel the pending call.
            controller.pause().stop().destroy();
            // The cancelled call closes its connection (a call left open would time out here).
            InputStream in = request.getInputStream();
            while (in.read() != -1) {
            }
        }
    }

    @Test
    public void templateDefinesLoadAndCallsOnlyBridgeMethodsTheActivityHas() throws Exception {
        String page;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("temp.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Captures the parameter list of the template's load function.
        Matcher load = Pattern.compile("function\\s+load\\s*\\(([^)]*)\\)").matcher(page);
        assertTrue(load.find());
        assertEquals(7, load.group(1).split(",").length);
        List<String> called = new ArrayList<>();
        // Matches android.name(args) with one level of nested parentheses allowed in the
        // arguments, so a call such as android.x(a, f(b)) is matched whole.
        Matcher call = Pattern.compile("android\\.(\\w+)\\(((?:[^()]|\\([^()]*\\))*)\\)").matcher(page);
        while (call.find()) {
            // Nested calls are stripped before the commas are counted: "a, f(b, c)" becomes "a,
            // f", which gives 2. An empty list counts as 0.
            String args = call.group(2).replaceAll("\\([^()]*\\)", "").trim();
            int count = args.isEmpty() ? 0 : args.split(",").length;
            boolean bridged = false;
            // getMethods only returns public methods, including inherited ones. A call passes only
            // if one of them has the same name, the JavascriptInterface annotation and the same
            // number of parameters.
            for (Method m : ArticleDetailActivity.class.getMethods()) {
                bridged |= m.getName().equals(call.group(1)) && m.isAnnotationPresent(JavascriptInterface.class)
                        && m.getParameterCount() == count;
            }
            assertTrue(call.group(0), bridged);
            called.add(call.group(1));
        }
        // Each of the four callbacks the page flow relies on must be called somewhere in the
        // template.
        assertTrue(called.toString(), called.containsAll(Arrays.asList("tempInitFinish", "loadSuccess", "onAuthorClick", "onImgClick")));
    }
}
