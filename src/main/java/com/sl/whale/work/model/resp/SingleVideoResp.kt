/*
 * Wraps the server answer for a single work in a list.
 */
package com.sl.whale.work.model.resp

/**
 * The answer for one work: a list holding that work (empty when it is gone).
 */
class SingleVideoResp {
    var data: ArrayList<UserWorkResp>? = null
}
