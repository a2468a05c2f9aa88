/*
 * Chooses which action button the activity shows: OK shows ok, CANCEL shows cancel.
 */
package com.sl.whale.ktv.topic.view

enum class WhaleTopicSelectButtonState {
    OK, CANCEL
}
