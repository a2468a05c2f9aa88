/*
 * Serializable record for one special field, mapped from JSON by Gson; each property is filled
 * from the key named in its SerializedName annotation.
 */
package com.sl.whale.home.reposity.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SpecialFieldPO : Serializable {
    /**
     * A no-argument constructor lets Gson create an empty instance before it sets the fields.
     */
    constructor() {}

    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("label")
    var label: String? = null
    @SerializedName("cover")
    var cover: String? = null
    /**
     * This field and the next three have private setters, so outside code can only read them,
     * while Gson writes them by reflection.
     */
    @SerializedName("current_level")
    var current_level: Int = 0
        private set
    @SerializedName("passed")
    var passed: Int = 0
        private set
    @SerializedName("red_packet")
    var red_packet: Int = 0
        private set
    @SerializedName("total_level")
    var total_level: Int = 0
        private set
    @SerializedName("open")
    var open: Int = 0
    @SerializedName("tips")
    val tips: String = ""
}
