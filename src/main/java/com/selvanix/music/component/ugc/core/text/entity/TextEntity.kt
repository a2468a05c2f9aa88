/*
 * Carries an entity's type, id, link and image to click listeners; text and length are private and
 * appear only in toString.
 */
package com.selvanix.music.component.ugc.core.text.entity

class TextEntity {

    private var text: String = ""

    private var length: Int = 0

    var type: String = "normal"

    var id: String = ""

    var url: String = ""

    var imageUrl: String = ""

    override fun toString(): String {
        return "TextEntity(text='$text', length=$length, type='$type', id='$id', url='$url')"
    }
}
