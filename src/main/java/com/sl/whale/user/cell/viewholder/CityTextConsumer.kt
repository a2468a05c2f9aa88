/*
 * Receives a city name from an Rx stream and writes it into the TextView given at construction.
 */
package com.sl.whale.user.cell.viewholder

import android.widget.TextView
import io.reactivex.functions.Consumer

internal class CityTextConsumer(private val view: TextView) : Consumer<String> {
    override fun accept(t: String) {
        setText(t)
    }

    fun setText(t: String) {
        view.text = t
    }

}
