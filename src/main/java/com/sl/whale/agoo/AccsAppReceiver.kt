/*
 * Receiver handed to the ACCS client when the app is bound. Every callback is a no-op; its only
 * real work is answering service lookups from a fixed registry in the companion object, which all
 * instances share.
 */
package com.sl.whale.agoo

import android.text.TextUtils
import com.taobao.accs.IAppReceiver

class AccsAppReceiver : IAppReceiver {
    /**
     * 消息发送回包通知
     *
     * @param serviceId
     * service名
     * @param errorCode
     * 错误码
     */
    override fun onSendData(serviceId: String?, errorCode: Int) {

    }

    /**
     * 绑定用户后的回调
     */
    override fun onBindUser(serviceId: String?, errorCode: Int) {
    }

    /**
     * 解绑用户后的回调
     */
    override fun onUnbindUser(errorCode: Int) {
    }

    /**
     * 取消后台服务后的回调
     */
    override fun onUnbindApp(errorCode: Int) {
    }

    /**
     * 绑定后台服务后的回调
     */
    override fun onBindApp(errorCode: Int) {
    }

    /**
     * 依赖于ACCS的后台服务回调了onData
     * 此处为接收到后台服务发送的消息
     *
     * @param serviceId
     * service名
     * @param dataId
     * 消息id
     * @param data
     * 消息内容
     */
    override fun onData(serviceId: String?, dataId: String?, data: ByteArray?) {
    }

    /**
     * A missing or empty entry yields an empty string instead of null, so callers get either a
     * registered class name or an empty string.
     */
    override fun getService(serviceId: String?): String? {
        var targetServices = mServices[serviceId]
        return  if (TextUtils.isEmpty(targetServices)) "" else targetServices
    }

    /**
     * 返回所有注册的services
     */
    override fun getAllServices(): Map<String, String> {
        // Returns the companion's map itself, so any change made through the result is seen by
        // every receiver.
        var allServices = mServices
        return allServices;
    }

    companion object AccsAppReceiverCompanion {
        /**
         * 注册内置BaseService
         */
        private val mServices = HashMap<String, String>().apply {
            put("", "com.sl.whale.agoo.WhaleAccsService")
        }
    }

}
