/*
 * Callback interface that receives the TextEntity whose span the user tapped.
 */
package com.selvanix.music.component.ugc.core

import com.selvanix.music.component.ugc.core.text.entity.TextEntity

/**
 * @Description : 点击内容实体时回调
 */
interface OnSpanClickListener {
    fun onTextSpanClick(textEntity: TextEntity)
}
