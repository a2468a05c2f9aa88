/*
 * Shared stateless click handler that opens the userinfo_edit route through Navigator, adding
 * withCannelAction before going.
 */
package com.sl.whale.user.cell.viewholder

import android.view.View
import com.selvanix.music.navigator.Navigator

internal object EditProfileClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.jump("expectopatronum://userinfo_edit").withCannelAction().go()
    }
}
