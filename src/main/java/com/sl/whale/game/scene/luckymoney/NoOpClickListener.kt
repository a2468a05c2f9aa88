/*
 * Click listener that does nothing, so the view it is set on consumes taps.
 */
package com.sl.whale.game.scene.luckymoney

import android.view.View

// 空的点击监听，消费点击事件
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
