/*
 * Plain mutable holder for one slice of text, Serializable so it can be written out with Java
 * serialization along with whatever holds it.
 */
package com.selvanix.music.component.ugc.core.text.entity

import java.io.Serializable

/**
 * A range of a block's text: characters offset (inclusive) to endPoint (exclusive); text holds
 * that piece once the renderer has cut it out.
 */
open class TextRange : Serializable {

    var text: String = ""

    var offset: Int = 0

    var endPoint: Int = 0
}
