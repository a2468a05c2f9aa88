/*
 * Base fragment for game scenes; mGameViewModel lazily fetches the GameViewModel scoped to the
 * host activity, so it must only be read while attached.
 */
package com.sl.whale.game.base

import android.arch.lifecycle.ViewModelProviders
import android.view.View

import com.selvanix.music.uibase.framework.UiBaseFragment

abstract class SceneBaseFragment: UiBaseFragment() {
    val mGameViewModel: GameViewModel by lazy {
        ViewModelProviders.of(activity!!).get(GameViewModel::class.java)
    }

    override fun onContentViewCreated(view: View?) {

    }
}
