/*
 * Shared stateless click handler that opens the login route through Navigator when the view is
 * tapped.
 */
package com.sl.whale.user.cell.viewholder

import android.view.View
import com.selvanix.music.navigator.Navigator

internal object LoginClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        Navigator.jump("expectopatronum://login").go()
    }
}
