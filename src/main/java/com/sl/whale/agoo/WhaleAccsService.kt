/*
 * ACCS service whose callbacks are all empty except onData, which logs the incoming ids and
 * payload.
 */
package com.sl.whale.agoo

import com.taobao.accs.base.TaoBaseService
import com.selvanix.music.util.logtrack.LogTrack

class WhaleAccsService : TaoBaseService() {
    private val TAG = "WhaleAgooService"

    override fun onBind(serviceId: String?, errorCode: Int, info: ExtraInfo?) {
    }

    override fun onUnbind(serviceId: String?, errorCode: Int, info: ExtraInfo?) {
    }

    override fun onSendData(serviceId: String?, dataId: String?, errorCode: Int, info: ExtraInfo?) {
    }

    override fun onData(serviceId: String?, userId: String?, dataId: String?, msg: ByteArray?, extraInfo: ExtraInfo?) {
        // The payload is decoded as UTF-8. A null payload or a decoding exception logs an empty
        // string instead, so a bad body does not abort the log call.
        LogTrack.infoAlt("$TAG serviceId:$serviceId userId:$userId dataId:$dataId result:${try {
            msg?.let { String(it, Charsets.UTF_8) } ?: ""
        } catch (error: Exception) {
            error.printStackTrace()
            ""
        }}")
    }

    override fun onResponse(serviceId: String?, dataId: String?, errorCode: Int, response: ByteArray?, info: ExtraInfo?) {
    }
}
