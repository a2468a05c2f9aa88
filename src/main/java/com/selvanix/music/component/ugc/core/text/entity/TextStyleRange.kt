/*
 * Describes a styled span: its range comes from TextRange, plus a size key, a color key and a
 * style name, of which only "bold" is acted on.
 */
package com.selvanix.music.component.ugc.core.text.entity

import java.io.Serializable

class TextStyleRange : TextRange(), Serializable{

    var textSize: String = ""

    var textColor: String = "CB0"

    var style: String = "normal"

    override fun toString(): String {
        return "TextStyleRange(style='$style', text='$text', offset='$offset', endPoint='$endPoint', textSize='$textSize', textColor='$textColor')"
    }
}
