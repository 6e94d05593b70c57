/*
 * A pull-to-refresh header for the SmartRefreshLayout library that inflates a layout holding a
 * static image and a GIF, and keeps the GIF stopped until a refresh starts. While the user pulls,
 * the static image grows from its bottom edge in step with the pull and the GIF is hidden. When
 * the refresh starts, the GIF restarts and takes the image's place. On finish the GIF stops and
 * the image is shown again; the GIF stays visible until the next pull hides it. Child views are
 * fetched through a lazily built id cache.
 */
package com.galrezo.finance.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.galrezo.finance.R

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class FinanceRefreshHeader (context: Context, attrs: AttributeSet? = null) : LinearLayout (context, attrs), RefreshHeader {

    /**
     * Taken from iv_gif's drawable in init; the cast requires that view's drawable to be a
     * GifDrawable.
     */
    private lateinit var gifDrawable: GifDrawable

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL
        // Attaching to this layout makes the inflated children its descendants, so the later
        // findViewById lookups can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_loading_layout, this, true)
        val gifImageView = findViewById<GifImageView>(R.id.iv_gif)
        gifDrawable = gifImageView.drawable as GifDrawable
        // Stopped so the animation plays only once onStartAnimator resets it.
        gifDrawable.stop()
    }

    override fun getView(): View {
        return this;
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onPulling(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        val ivImg = findCachedView(R.id.iv_finance) as ImageView
        val d = findCachedView(R.id.iv_finance) as ImageView
        // Pivot on the bottom edge so scaling grows the image upward from its base.
        ivImg.pivotY = d.height.toFloat()
        // Example: percent 0.5 scales the image to half size; any percent of 1 or more holds it at
        // full size.
        if (percent < 1) {
            val view = findCachedView(R.id.iv_finance) as ImageView
            view.scaleX = percent
            val view1 = findCachedView(R.id.iv_finance) as ImageView
            view1.scaleY = percent
        } else {
            val view = findCachedView(R.id.iv_finance) as ImageView
            view.scaleX = 1.0f
            val view1 = findCachedView(R.id.iv_finance) as ImageView
            view1.scaleY = 1.0f
        }
        // Hides the GIF left showing by the previous refresh.
        if ((findCachedView(R.id.iv_gif) as GifImageView).visibility != View.INVISIBLE) {
            (findCachedView(R.id.iv_gif) as GifImageView).visibility = View.INVISIBLE
        }
    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // Full size is restored only once the header has fully retracted.
        if (percent == 0f) {
            val view = findCachedView(R.id.iv_finance) as ImageView
            view.scaleX = 1.0f
            val view1 = findCachedView(R.id.iv_finance) as ImageView
            view1.scaleY = 1.0f
        }
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

    }

    override fun onStartAnimator(layout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // reset restarts the GIF from its first frame.
        gifDrawable.reset()
        (findCachedView(R.id.iv_gif) as GifImageView).visibility = View.VISIBLE
        (findCachedView(R.id.iv_finance) as ImageView).visibility = View.INVISIBLE
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        gifDrawable.stop()
        (findCachedView(R.id.iv_finance) as ImageView).visibility = View.VISIBLE
        // Zero asks the refresh layout to close the header with no extra delay.
        return 0
    }

    // Looks up child views by id once and caches them
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Each id hits findViewById once, then is served from the map; an id with no matching
     * descendant throws at the non-null assertion.
     */
    open fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view!!
        }
        return view!!
    }

}
