/*
 * Opens the user detail page when the view is clicked, passing the user's id as targetId; data
 * must be a WhaleSearchUserResp, or the cast throws.
 */
package com.sl.whale.search.view.viewholder

import android.view.View
import com.sl.whale.search.model.resp.WhaleSearchUserResp
import com.selvanix.music.navigator.Navigator

internal class UserDetailClickListener(private val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        (data as WhaleSearchUserResp).run {
            Navigator.from("expectopatronum://userDetailPage").param("targetId", id).navigate()
        }
    }
}
