/*
 * Handles a tap on one banner: logs a click event carrying the banner's id when it has one, then
 * opens the banner's jump_url through the navigator.
 */
package com.sl.whale.discover.viewholder

import android.view.View
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.usertrack.UserTrackLogger
import com.selvanix.music.navigator.Navigator

internal class BannerClickListener(private val resp: BannerResp) : View.OnClickListener {
    override fun onClick(v: View?) {
        val hashMap = HashMap<String, String>()
        val id = resp.id
        // Without an id the event is still logged, just with an empty map.
        if (id != null) {
            hashMap.put("banner_id", id)
        }
        //点击banner统计
        UserTrackLogger.trackEvent("活动页", "点击banner", hashMap)
        Navigator.navigate(resp.jump_url).open()
    }
}
