/*
 * Starts ShareActionActivity with intents built by share(position) and inspects the ShareAction
 * returned by ShareAction.getLastShared(): its platform, text and media object. Position 0 gives
 * WeChat and 4 gives QZone, while a missing position or position 5 shares nothing. The private
 * shareListener is read by reflection to check the success and cancel toasts.
 */
package com.galrezo.thrid.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import com.galrezo.finance.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActionActivityTest {

    private static ShareActionActivity start(Intent intent) {
        return Robolectric.buildActivity(ShareActionActivity.class, intent).setup().get();
    }

    private static Intent share(int position) {
        // Every share here targets the same URL, which the music and web cases check.
        return new Intent().putExtra("position", position).putExtra("target_url", "http://t/");
    }

    private static BaseMediaObject media() {
        return ShareAction.getLastShared().getMedia();
    }

    @Test
    public void imageBytesAloneAreSharedAndFailureToastsAndCloses() {
        byte[] bytes = {1, 2, 3};
        // With image bytes, the media is a UMImage of exactly those bytes and the content text is
        // not sent; the test then expects the failure toast and the activity finishing.
        ShareActionActivity activity = start(share(4).putExtra("bitmap", bytes).putExtra("content", "c"));
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.getLastShared().getPlatform());
        assertNull(ShareAction.getLastShared().getText());
        assertArrayEquals(bytes, ((UMImage) media()).getBytes());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textIsCutTo140WithMusicOrWebCardAndThumbnailFallbacks() {
        // The content is 200 chars and the text arrives cut to 140; music_url makes the media a
        // UMusic aimed at target_url, with image_url as its thumbnail.
        start(share(0).putExtra("content", new String(new char[200])).putExtra("music_url", "http://m/")
                .putExtra("image_url", "http://i/").putExtra("image_resource", R.drawable.icon_qq));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShared().getPlatform());
        assertEquals(140, ShareAction.getLastShared().getText().length());
        assertEquals("http://t/", ((UMusic) media()).getmTargetUrl());
        assertEquals("http://i/", media().getThumbImage().toUrl());

        // Without music_url the media is a UMWeb of target_url with image_resource as thumbnail;
        // with no image at all, the thumbnail falls back to icon_finance.
        start(share(2).putExtra("image_resource", R.drawable.icon_qq));
        assertEquals("http://t/", ((UMWeb) media()).toUrl());
        assertEquals(R.drawable.icon_qq, media().getThumbImage().getResourceId());
        start(share(3));
        assertEquals(R.drawable.icon_finance, media().getThumbImage().getResourceId());
    }

    @Test
    public void missingOrOutOfRangePositionClosesWithoutSharing() {
        // assertSame shows that neither start recorded a new share, since the last shared object
        // is still the one from before.
        ShareAction before = ShareAction.getLastShared();
        assertTrue(start(new Intent()).isFinishing());
        assertTrue(start(share(5)).isFinishing());
        assertSame(before, ShareAction.getLastShared());
    }

    @Test
    public void successAndCancelAreToastedAndClose() throws Exception {
        java.lang.reflect.Field listener = ShareActionActivity.class.getDeclaredField("shareListener");
        listener.setAccessible(true);
        // The activity is only built, not created, so the listener field must already be set
        // without onCreate running.
        ShareActionActivity done = Robolectric.buildActivity(ShareActionActivity.class).get();
        ((UMShareListener) listener.get(done)).onResult(SHARE_MEDIA.QQ);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());
        ShareActionActivity cancelled = Robolectric.buildActivity(ShareActionActivity.class).get();
        ((UMShareListener) listener.get(cancelled)).onCancel(SHARE_MEDIA.QQ);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void weChatCallbackActivityIsRegistered() {
        // resolveActivity gives null when WXEntryActivity is not declared, so this fails with an
        // exception in that case; a declared activity must also be exported.
        Intent wx = new Intent().setClassName("com.galrezo.finance", "com.galrezo.finance.wxapi.WXEntryActivity");
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(wx, 0).activityInfo.exported);
    }
}
