/*
 * Keeps work lists in a process-wide in-memory map keyed by id. Saving under an existing id
 * replaces the earlier list, and an unknown id gives null.
 */
package com.sl.whale.product

import com.sl.whale.work.model.resp.UserWorkResp

internal object ProductWorkCache {
    private val works = HashMap<String, ArrayList<UserWorkResp>>()

    fun saveWorks(id: String, datas: ArrayList<UserWorkResp>) {
        works[id] = datas
    }

    fun getWorks(id: String): ArrayList<UserWorkResp>? {
        return works[id]
    }

    fun removeWorks(id: String) {
        works.remove(id)
    }
}
