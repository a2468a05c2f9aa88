/*
 * Hosts WhaleUserFragment for a given user. initBundle reads userId from the launch params, with
 * an empty default. When the content view is created, the fragment is added to R.id.container
 * under the tag "user info", with that id as its argument. The tag lookup stops a second copy from
 * being added when one is already registered, such as one restored by the fragment manager.
 */
package com.sl.whale.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity

class WhaleUserInfoActivity : WhaleUiActivity() {
    /**
     * An empty value is passed on as is; the fragment falls back to "0" only when the key is
     * absent.
     */
    private var userId = ""

    override fun onContentViewInit(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflaterView(inflater, R.layout.whale_activity_userinfo, container)
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        launchUserFragment()
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        userId = params.getString("userId", "")
    }

    private fun launchUserFragment() {
        var fragment = WhaleUserFragment();
        val bundle = Bundle()
        bundle.putString("userId", userId)

        fragment.arguments = bundle

        // Checked after the new fragment is built, so on an early return that instance is simply
        // dropped.
        if (supportFragmentManager.findFragmentByTag("user info") != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "user info")
            .commitAllowingStateLoss()
    }

    override fun initUiModel(): Int {
        return 4
    }

    override fun isApplySkinBg(): Boolean
        = false

}
