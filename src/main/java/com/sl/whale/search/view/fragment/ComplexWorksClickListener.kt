/*
 * Wires click handling for works rows in the combined search results. When a
 * WhaleSearchWorksViewHolder is created, it gets a listener that runs on each click on a
 * UserWorkResp. The listener collects the works from every works cell in the adapter, saves them
 * in ProductWorkCache under "-2", and opens the video detail page with that key and the clicked
 * work's id. The list is read at click time, so it holds whatever pages are loaded then.
 */
package com.sl.whale.search.view.fragment

import android.view.View
import com.sl.whale.product.ProductWorkCache
import com.sl.whale.product.WhaleProductActivity
import com.sl.whale.search.model.WhaleSearchWorksCellModel
import com.sl.whale.search.view.viewholder.WhaleSearchWorksViewHolder
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.component.viewbinder.OnCellItemTrackListener
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener

internal class ComplexWorksClickListener(private val adapter: PagedListAdapter) : OnLegoViewHolderListener {
    override fun onCreate(it: ILegoViewHolder) {
        // Other holder types get no listener here, so their clicks are not handled by this class.
        if (it is WhaleSearchWorksViewHolder) {
            it.setCellItemClickListener(object : OnCellItemTrackListener {
                override fun onItemImpress(view: View?, data: Any?, position: Int, row: Int, column: Int) {}

                override fun onItemClick(data: Any?, position: Int, row: Int, column: Int) {
                    // Data of any other type is ignored, so nothing is cached and no page is
                    // opened.
                    if (data is UserWorkResp) {
                        // Cache every work in the current list before opening the detail page
                        val works = arrayListOf<UserWorkResp>()
                        // If currentList is null, works stays empty, but the empty list is still
                        // saved and the page still opens.
                        adapter.currentList?.forEach {
                            if (it is WhaleSearchWorksCellModel) {
                                works.addAll(it.rowList as List<UserWorkResp>)
                            }
                        }
                        // The same string is sent as the emptyKey extra below, which ties the
                        // saved list to this navigation; each click replaces the list stored under
                        // it.
                        ProductWorkCache.saveWorks("-2", works)
                        Navigator.from("expectopatronum://videoDetailPage")
                                .withString(WhaleProductActivity.emptyKey, "-2")
                                .withLong(WhaleProductActivity.productIdKey, data.id)
                                .withString(WhaleProductActivity.articleTypeKey, WhaleProductActivity.searchKey)
                                .start()
                    }
                }
            })
        }
    }
}
