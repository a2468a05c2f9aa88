/*
 * Enumerates two publish kinds, NORMAL and FROMMESSAGE, with no extra data.
 */
package com.sl.whale.ktv.publish

enum class PublishType {
    NORMAL,
    FROMMESSAGE
}
