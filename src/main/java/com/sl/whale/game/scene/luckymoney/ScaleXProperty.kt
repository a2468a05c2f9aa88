/*
 * Exposes a view's horizontal scale as a float property, so SpringAnimation can read and write
 * scaleX on the receive view.
 */
package com.sl.whale.game.scene.luckymoney

import android.support.animation.FloatPropertyCompat
import android.view.View

class ScaleXProperty internal constructor(name: String) : FloatPropertyCompat<View>(name) {

    override fun getValue(`object`: View): Float {
        return `object`.getScaleX()
    }

    override fun setValue(`object`: View, value: Float) {
        `object`.setScaleX(value)
    }
}
