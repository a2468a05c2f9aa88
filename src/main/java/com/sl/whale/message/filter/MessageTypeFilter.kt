package com.sl.whale.message.filter

/**
 * The message types whose rows offer a "view" button (they carry a page to open): comments,
 * thumb-ups, follows and notices, the types the message server sends.
 */
class MessageTypeFilter private constructor() {

    private val supportedTypes = setOf(TYPE_COMMENT, TYPE_THUMBUP, TYPE_FOLLOW, TYPE_NOTICE)

    fun isSupportedType(msgType: Int): Boolean = supportedTypes.contains(msgType)

    companion object {
        const val TYPE_COMMENT = 1
        const val TYPE_THUMBUP = 2
        const val TYPE_FOLLOW = 3
        const val TYPE_NOTICE = 4

        val instance: MessageTypeFilter by lazy { MessageTypeFilter() }
    }
}
