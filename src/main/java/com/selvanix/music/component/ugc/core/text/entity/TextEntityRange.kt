/*
 * Marks a clickable entity within a text block, with its range from TextRange plus link, image and
 * image size data. The renderer converts it to a TextEntity when clicked.
 */
package com.selvanix.music.component.ugc.core.text.entity

import java.io.Serializable

class TextEntityRange : TextRange(), Serializable{

    var type: String = "normal"

    var id: String = ""

    var url: String = ""

    var imageUrl: String = ""

    var width: Int = 24

    var height: Int = 24

    var imageType: String = ""

    /**
     * Copies only id, url, type and imageUrl; size, imageType and the range position are not
     * carried over.
     */
    fun toTextEntity(): TextEntity {
        val textEntity = TextEntity()
        textEntity.id = id
        textEntity.url = url
        textEntity.type = type
        textEntity.imageUrl = imageUrl
        return textEntity
    }

    override fun toString(): String {
        return "TextEntityRange(type='$type', id='$id', text='$text', offset='$offset', endPoint='$endPoint', url='$url', imgUrl='$imageUrl')"
    }
}
