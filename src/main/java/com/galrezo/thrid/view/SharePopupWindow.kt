/*
 * Builds a bottom share sheet. The constructor inflates popup_share as a focusable, full-width
 * popup, and init fills its grid through ItemAdapter from the parallel NAMES and ICONS arrays.
 * show places the sheet at the bottom of the parent's window. A tap on an item dismisses the popup
 * before calling the callback with the grid position, so the callback can open other UI without
 * the sheet still showing. The cancel view only dismisses.
 */
package com.galrezo.thrid.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.galrezo.finance.R

/**
 * A popup at the bottom of the screen with the five share targets. A tap on one closes it and
 * reports the item's position to onItemClick: 0 WeChat, 1 Moments, 2 Weibo, 3 QQ, 4 copy link.
 */
class SharePopupWindow(private val activity: Activity, private val onItemClick: (Int) -> Unit) :
        PopupWindow(LayoutInflater.from(activity).inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Together with the focusable flag passed to the constructor, this lets a tap outside the
        // popup or the back key close it.
        isOutsideTouchable = true
        val grid = contentView.findViewById<GridView>(R.id.gv_share)!!
        grid.adapter = ItemAdapter()
        grid.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            onItemClick(position)
        }
        contentView.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
    }

    /** Shows the popup along the bottom of parent's window. */
    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    private inner class ItemAdapter : BaseAdapter() {
        /**
         * Positions come from array order, so NAMES and ICONS must keep the same length and the
         * same order as the callback's codes. A new target means extending both arrays together.
         */
        override fun getCount(): Int = NAMES.size

        override fun getItem(position: Int): Any = NAMES[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView
                    ?: LayoutInflater.from(activity).inflate(R.layout.item_share, parent, false)
            view.findViewById<ImageView>(R.id.iv_share_icon)!!.setImageResource(ICONS[position])
            view.findViewById<TextView>(R.id.tv_share_name)!!.setText(NAMES[position])
            return view
        }
    }

    companion object {
        /** Item texts and icons, in the order of the positions reported. */
        private val NAMES = intArrayOf(R.string.share_weixin, R.string.share_weixin_circle,
                R.string.share_weibo, R.string.share_qq, R.string.share_copy_link)
        private val ICONS = intArrayOf(R.drawable.icon_weixin, R.drawable.icon_weixin_circle,
                R.drawable.icon_weibo, R.drawable.icon_qq, R.drawable.icon_copy_link)
    }
}
