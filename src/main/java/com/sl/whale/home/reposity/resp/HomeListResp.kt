/*
 * Serializable wrapper holding a list of SpecialFieldPO items, empty by default.
 */
package com.sl.whale.home.reposity.resp

import java.io.Serializable

class HomeListResp : Serializable {
    var items: ArrayList<SpecialFieldPO> = arrayListOf()
}
