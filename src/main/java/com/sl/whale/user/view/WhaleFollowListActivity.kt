/*
 * Hosts one paged user list, picked from the "follow_list" parameter, which defaults to "关注". The
 * same parameter chooses the action bar title and the page name used for tracking. The
 * "target_userid" parameter is passed on to the fragment and also reported in the page properties.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Pair

import com.sl.whale.search.view.WhaleUiContainerActivity
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.pages.NodeB
import com.selvanix.music.analytics.IPagePropertyHolder

class WhaleFollowListActivity : WhaleUiContainerActivity(), IWhalePageNameHolder, IPagePropertyHolder {

    override fun getContainerFragment(): Fragment {
        return createContainerFragment()
    }

    private fun createContainerFragment(): Fragment {
        val fragment: Fragment
        // Only "粉丝" selects the fans fragment. "关注" and any other value fall back to the follower
        // list.
        val listType = params.getString("follow_list", "关注")
        val targetId = params.getString("target_userid","")
        when (listType) {
            "关注" -> {
                fragment = WhaleFollowerListFragment()
            }

            "粉丝" -> {
                fragment = WhaleFansListFragment()
            }
            else -> {
                fragment = WhaleFollowerListFragment()
            }
        }

        // The title is the raw parameter value, so an unexpected value appears as the title even
        // though the follower list is shown.
        updateActionBarTitle(listType)

        val bundle = Bundle()
        // This reads the same key again with targetId as the default, so the fragment receives the
        // same value, or "" when the key is missing.
        bundle.putString("target_userid", params.getString("target_userid",targetId))

        fragment.arguments = bundle

        return fragment
    }

    override fun getPageName(): Pair<String, String> {
        val pageName: Pair<String,String>
        val pagerType: String = params.getString("follow_list", "关注")
        // This matches the fragment choice above: only "粉丝" reports the fans page, and every other
        // value reports the followed page.
        pageName = if("粉丝" == pagerType){
            NodeB.WHALE_FANS_LIST
        }else{
            NodeB.WHALE_FOLLOWED_LIST
        }

        return pageName
    }


    override fun getPageProperties(): MutableMap<String,String> {
        val map = HashMap<String,String>()
        // A missing target id is stored as "" rather than left out of the map.
        val targetId: String= params.getString("target_userid", "")
        map.put("target_user_id",targetId)
        map["user_id"] = UserManager.getInstance().userId
        // The login flag is stored as the string "true" or "false".
        map["login_status"] = LoginManager.getInstance().isLoggedIn.toString()
        return map
    }

    override fun initUiModel(): Int {
        return 2
    }

    override fun isApplySkinBg(): Boolean {
        return false
    }


    companion object {

    }
}
