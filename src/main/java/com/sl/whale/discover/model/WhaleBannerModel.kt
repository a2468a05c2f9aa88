/*
 * Wraps a page's whole banner list as one serializable feed item, which the LegoBean annotation
 * ties to WhaleBannerViewHolder for display.
 */
package com.sl.whale.discover.model

import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.viewholder.WhaleBannerViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable
import java.util.ArrayList

@LegoBean(vhClass = WhaleBannerViewHolder::class)
class WhaleBannerModel(var bannerList: ArrayList<BannerResp>) : Serializable {
}
