/*
 * Placeholder row for an empty message list, registered by a string ID rather than a bean class;
 * initView inflates a static layout and bindData ignores its arguments, so nothing changes between
 * binds.
 */
package com.sl.whale.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.selvanix.music.uikit.LegoViewHolder
import com.selvanix.music.uikit.lego.ILegoViewHolder

/**
 * 消息空布局
 */
@LegoViewHolder(id = MessageEmptyViewHolder.ID)
class MessageEmptyViewHolder: ILegoViewHolder {

    companion object {
        const val ID = "MessageEmptyViewHolder"
    }

    override fun bindData(data: Any?, position: Int, argument: Bundle?) {

    }

    override fun initView(parent: ViewGroup?): View {
        val viewRoot = LayoutInflater.from(parent?.context)
            .inflate(R.layout.whale_viewholder_message_empty, parent, false)

        return viewRoot
    }
}
