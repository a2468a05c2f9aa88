/*
 * Callback for a follow-related click that carries a nullable user id.
 */
package com.sl.whale.user.listener

interface FollowViewHolderClickListener {
    fun onClick(userId: String?)
}
