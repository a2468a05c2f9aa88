/*
 * Holds a block of plain text together with the style ranges and entity ranges that mark it up.
 */
package com.selvanix.music.component.ugc.core.text.entity

import java.io.Serializable
import java.util.Collections

class TextBlock : Serializable{

    var text: String = ""

    var type: String = ""

    var styleRanges: List<TextStyleRange> = Collections.emptyList()

    var entityRanges: List<TextEntityRange>  = Collections.emptyList()
}
