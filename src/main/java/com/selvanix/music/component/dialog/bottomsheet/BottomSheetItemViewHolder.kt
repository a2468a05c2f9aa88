/*
 * Renders one BottomSheetItemModel row for the Lego list framework. initView inflates the row
 * layout and keeps the icon and title views, and bindData fills them on each bind. initView must
 * run before bindData, because the lateinit views are set only there. A click on the row passes
 * the bound data and position to the listener set through setOnItemClickListener. If no listener
 * is set, clicks do nothing.
 */
package com.selvanix.music.component.dialog.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.selvanix.music.component.R
import com.selvanix.music.component.viewbinder.OnItemClickListener
import com.selvanix.music.uikit.IconView
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * 底部item的BindViewHolder
 */
@LegoViewHolder(bean = BottomSheetItemModel::class)
class BottomSheetItemViewHolder : ILegoViewHolder {
    private lateinit var itemView: View
    private lateinit var itemIconView: IconView
    private lateinit var titleTv: TextView
    /**
     * The listener is read when the click happens, not when the row is bound, so a listener set
     * after bindData still receives clicks.
     */
    private var mOnItemClickListener: OnItemClickListener<Any>? = null

    override fun initView(parent: ViewGroup): View {
        itemView = LayoutInflater.from(parent.context).inflate(R.layout.component_bottom_sheet_common_item, parent, false)
        itemIconView = itemView.findViewById(R.id.bottom_sheet_item_icon)
        titleTv = itemView.findViewById(R.id.bottom_sheet_item_text)
        return itemView
    }

    override fun bindData(data: Any, position: Int, argument: Bundle?) {
        if (data is BottomSheetItemModel) {
            titleTv.text = data.title
            // An iconRes of 0 means the row has no icon. The icon view is then set to GONE, which
            // removes it from the layout instead of leaving an empty space.
            if (data.iconRes != 0) {
                itemIconView.setDrawableResource(data.iconRes)
                itemIconView.visibility = View.VISIBLE
            } else {
                itemIconView.visibility = View.GONE
            }
            // Both states are set either way, so a recycled view drops the previous item's.
            itemIconView.isSelected = data.checked
            titleTv.isSelected = data.checked
            itemIconView.isEnabled = data.enabled
            titleTv.isEnabled = data.enabled
        }
        // The listener is attached even when data is not a BottomSheetItemModel. Such rows still
        // report clicks, but their views keep whatever the previous bind put in them.
        itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(data, position)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<Any>) {
        this.mOnItemClickListener = onItemClickListener
    }
}
