/*
 * Exposes a view's vertical scale as a float property, so SpringAnimation can read and write
 * scaleY on the receive view.
 */
package com.sl.whale.game.scene.luckymoney

import android.support.animation.FloatPropertyCompat
import android.view.View

class ScaleYProperty internal constructor(name: String) : FloatPropertyCompat<View>(name) {

    override fun getValue(`object`: View): Float {
        return `object`.getScaleY()
    }

    override fun setValue(`object`: View, value: Float) {
        `object`.setScaleY(value)
    }
}
