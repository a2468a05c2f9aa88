/*
 * Gson-mapped, `Serializable` holder for what `beginUpload` returns: key id, secret, security
 * token, expiration, bucket, region and path. Every field is nullable and stays null when the JSON
 * omits it.
 */
package com.sl.whale.uploader.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UploadInfoResp : Serializable {
    @SerializedName("AccessKeyId")
    var AccessKeyId : String? = null
    @SerializedName("AccessKeySecret")
    var AccessKeySecret : String? = null
    @SerializedName("Bucket")
    var Bucket : String? = null
    @SerializedName("Expiration")
    var Expiration : String? = null
    @SerializedName("OssPath")
    var OssPath : String? = null
    @SerializedName("Region")
    var Region : String? = null
    @SerializedName("SecurityToken")
    var SecurityToken : String? = null
}
