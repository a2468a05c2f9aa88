/*
 * Serializable pair of a user id and a user token, read from JSON.
 */
package com.sl.whale.user.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Visiter : Serializable {

    @SerializedName("userid")
    var userid: String =""
    @SerializedName("usertoken")
    var usertoken: String= ""

}
