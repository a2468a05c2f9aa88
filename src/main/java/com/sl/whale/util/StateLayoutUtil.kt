/*
 * Shows or hides a StateLayout by pairing its visibility with the Loading or INIT state; a null
 * layout is ignored.
 */
package com.sl.whale.util

import android.view.View
import com.selvanix.music.uikit.statelayout.StateLayout

class StateLayoutUtil {

    fun showLoading(stateLayout: StateLayout?){
        stateLayout?.visibility = View.VISIBLE;
        stateLayout?.changeState(StateLayout.State.Loading);
    }

    fun hideLoading(stateLayout: StateLayout?){
        stateLayout?.visibility = View.GONE;
        stateLayout?.changeState(StateLayout.State.INIT);
    }
}
