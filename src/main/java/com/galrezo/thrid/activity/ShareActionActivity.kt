/*
 * Runs one share through the Umeng social SDK to the platform chosen by an index extra, then
 * closes. If a bitmap byte array extra is present, only that image is shared. Otherwise it builds
 * a message with text plus either a music card or a web card, each with a title, description and
 * thumbnail. The share listener shows a toast for the outcome and finishes the activity.
 * onActivityResult forwards platform results to UMShareAPI, and onDestroy releases it.
 */
package com.galrezo.thrid.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.galrezo.base.util.ToastUtil
import com.galrezo.thrid.ResourceIds
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMusic

class ShareActionActivity : com.galrezo.base.ui.BaseActivity() {

    companion object {
        /**
         * The "position" extra indexes this array: 0 WeChat, 1 WeChat Moments, 2 Sina, 3 QQ, 4
         * QZone.
         */
        private val shareMedias = arrayOf(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
    }

    /**
     * Defaults to -1 when the extra is missing, which onCreate rejects.
     */
    private val position by lazy {
        intent.getIntExtra("position", -1)
    }

    private val imageUrl by lazy {
        intent.getStringExtra("image_url")
    }

    private val imageResource by lazy {
        intent.getIntExtra("image_resource", -1)
    }

    private val bitmap by lazy {
        intent.getByteArrayExtra("bitmap")
    }

    private fun shareContent() {
        // The image-only path ignores every text and URL extra.
        if (bitmap != null) {
            val umImage = UMImage(this@ShareActionActivity, bitmap)
            ShareAction(this@ShareActionActivity)
                    .setPlatform(shareMedias[position])
                    .setCallback(shareListener)
                    .withMedia(umImage)
                    .share()
            return
        }

        var title = intent.getStringExtra("title")
        var content = intent.getStringExtra("content")
        val musicUrl = intent.getStringExtra("music_url")
        val targetUrl = intent.getStringExtra("target_url")

        if (TextUtils.isEmpty(title)) {
            // A fixed placeholder is used when the title is null or empty; the content gets the
            // same fallback below.
            title = "示例资讯"
        }

        if (TextUtils.isEmpty(content)) {
            content = "示例资讯"
        } else {
            val len = content!!.length
            // Example: 200-character content keeps its first 140 UTF-16 units.
            if (len > 140) {
                content = content.substring(0, 140)
            }
        }

        val shareAction = ShareAction(this)
                .setPlatform(shareMedias[position])
                .setCallback(shareListener)
                .withText(content)

        // A non-empty music_url gives a music card linking to targetUrl; otherwise a web card for
        // targetUrl is shared.
        if (!TextUtils.isEmpty(musicUrl)) {
            val umusic = UMusic(musicUrl)
            umusic.setThumb(getThumbImage())
            umusic.setTitle(title)
            umusic.setDescription(content)
            umusic.setmTargetUrl(targetUrl)
            shareAction.withMedia(umusic)
        } else {
            val umWeb = UMWeb(targetUrl)
            umWeb.setTitle(title)
            umWeb.setDescription(content)
            umWeb.setThumb(getThumbImage())
            shareAction.withMedia(umWeb)
        }

        shareAction.share()
    }

    private fun getThumbImage(): UMImage {
        // Thumbnail priority: image_url, then image_resource, then the bundled icon_finance
        // drawable.
        return when {
            !TextUtils.isEmpty(imageUrl) -> {
                UMImage(this, imageUrl)
            }
            imageResource != -1 -> {
                UMImage(this, imageResource)
            }
            else -> {
                UMImage(this, ResourceIds.DrawableIds.icon_finance)
            }
        }
    }

    private val shareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtil.instance.showMessage("分享成功")
            // Only success sets RESULT_OK; cancel and error leave the activity's default result,
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtil.instance.showMessage("分享取消")
            finish()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            ToastUtil.instance.showMessage("分享失败")
            finish()
        }

        override fun onStart(media: SHARE_MEDIA?) {

        }
    }

    override fun finish() {
        super.finish()
        // Closes without a transition, matching the suppressed opening animation in onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SDK needs results from the platform clients' activities to deliver callbacks to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(0, 0)

        val maxSize = shareMedias.size

        // Example: position -1 or 5 finishes at once without sharing.
        if (position < 0 || maxSize <= position) {
            finish()
            return
        }

        shareContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

    private var resumed = false
    override fun onResume() {
        super.onResume()

        // The first resume follows onCreate; a later one means the user came back from the sharing
        // app, so the activity closes even if no callback has arrived.
        if (!resumed) {
            resumed = true
        } else {
            finish()
        }
    }
}
