/*
 * Renders an EffectVO as a list row. initView inflates the layout and caches the text, icon and
 * root views. bindData then fills those views from each item and sends row clicks to a shared
 * listener. The icon switches between the two resources according to the item's select flag.
 * mClickListener is lateinit, so it must be assigned before any bound row is clicked.
 */
package com.sl.whale.ktv.edit.effect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.IDestroyLegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

@LegoViewHolder(bean = EffectVO::class)
class EffectViewHolder:
    ILegoViewHolder, IDestroyLegoViewHolder {


    private lateinit var mDesc: TextView
    private lateinit var mIcon: ImageView
    private lateinit var mItem: View

    lateinit var mClickListener: CommonOnClickListener

          override fun initView(parent: ViewGroup?): View {
              val rootView = LayoutInflater.from(parent?.context)
                      .inflate(R.layout.whale_item_effect, parent, false)
              mDesc = rootView.findViewById<View>(R.id.desc) as TextView
              mIcon = rootView.findViewById<View>(R.id.icon) as ImageView
              mItem = rootView
              return rootView
          }

          override fun bindData(data: Any?, position: Int, payload: Bundle?) {

              // Data of any other type is ignored, and the views keep whatever they showed before.
              if (data is EffectVO) {
                  mDesc.setText(data.desc)

                  if (data.select) {
                      mIcon.setImageResource(data.iconEnableRes)
                  } else {
                      mIcon.setImageResource(data.iconRes)
                  }

                  // Each bind replaces the previous listener, so a reused row reports the item it
                  // most recently displayed.
                  mItem.setOnClickListener {
                      mClickListener.onClick(it, data)
                  }
              }

          }

          override fun onDestroy(viewHolder: ILegoViewHolder) {

          }
}
