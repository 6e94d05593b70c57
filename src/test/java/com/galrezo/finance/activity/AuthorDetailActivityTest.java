/*
 * Tests AuthorDetailActivity against the stub ApiServer. It checks the author header, the article
 * list paged ten at a time with a load-more row at its end, opening an article from a row, and the
 * error states with retry. The helpers read the LoadingLayout state and the number of loaded
 * articles, and scrollToEnd triggers the next page by binding the last row.
 */
package com.galrezo.finance.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrezo.base.view.LoadingLayout;
import com.galrezo.finance.R;
import com.galrezo.finance.TestSupport;
import com.galrezo.finance.adapter.AuthorArticleListAdapter;
import com.galrezo.finance.bean.InfoListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static AuthorDetailActivity start(int authorId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorDetailActivity.class).putExtra("author_id", authorId);
        return Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
    }

    private static String text(AuthorDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int state(AuthorDetailActivity a) {
        return ((LoadingLayout) a.findViewById(R.id.loading_layout)).getState();
    }

    private static int loaded(AuthorDetailActivity a) {
        AuthorArticleListAdapter adapter = (AuthorArticleListAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        // The adapter is only set once the first page arrives, so before that the count is 0.
        return adapter == null ? 0 : adapter.getData().size();
    }

    /** Scrolls to the last row, which asks for the next page when a load-more row is there. */
    private static RecyclerView scrollToEnd(AuthorDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position binds the load-more row, and that starts the next
        // page request. Idling lets the bind run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void headerThenArticlesPagedWhilePagesAreFullAndItemOpensArticle() {
        AuthorDetailActivity a = start(1);
        assertEquals(0, state(a));
        // Author 1 has 12 articles. The first page is full at 10, so paging stays on.
        TestSupport.waitUntil(() -> loaded(a) == 10);
        assertEquals(1, state(a));
        assertEquals("链上观察", text(a, R.id.tv_author));
        assertEquals("12.8k", text(a, R.id.tv_follower_count));
        assertEquals("12", text(a, R.id.tv_article_count));
        assertNotNull(((ImageView) a.findViewById(R.id.civ_author)).getDrawable());

        scrollToEnd(a);
        // The second page holds only the remaining 2 articles, which ends paging.
        TestSupport.waitUntil(() -> loaded(a) == 12);
        RecyclerView list = scrollToEnd(a);
        // The count is the 12 articles plus one end-of-list footer row.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString());

        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        AuthorArticleListAdapter adapter = (AuthorArticleListAdapter) list.getAdapter();
        // The opened article id must be that of the tapped row's bean, here row 11.
        assertEquals(((InfoListBean.DataBean) adapter.getData().get(11)).getId(), next.getIntExtra("article_id", -1));
    }

    @Test
    public void shortFirstPageOpensNoPaging() {
        AuthorDetailActivity a = start(2);
        // Author 2 has 8 articles, and a first page shorter than 10 adds no load-more row.
        // Scrolling to the end therefore leaves the item count at 8.
        TestSupport.waitUntil(() -> loaded(a) == 8);
        assertEquals(8, scrollToEnd(a).getAdapter().getItemCount());
    }

    @Test
    public void errorsShowStatesWithToastAndRetryResumesTheFailedStep() {
        AuthorDetailActivity unknown = start(99);
        TestSupport.waitUntil(() -> state(unknown) == 3);
        assertEquals("作者不存在", ShadowToast.getTextOfLatestToast());

        AuthorDetailActivity a = start(1);
        TestSupport.waitUntil(() -> loaded(a) == 10);
        // The server is stopped after the first page, so only the second-page request fails.
        ApiServer.stop();
        scrollToEnd(a);
        TestSupport.waitUntil(() -> state(a) == 4);
        assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
        TestSupport.startServer();
        // Retry resumes the failed page 2 rather than reloading from the start, which brings the
        // count to 12 with state 1.
        a.findViewById(R.id.loading_layout).findViewById(com.galrezo.base.R.id.ll_retry).performClick();
        TestSupport.waitUntil(() -> loaded(a) == 12);
        assertEquals(1, state(a));
    }
}
