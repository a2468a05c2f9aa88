/*
 * Gson model for one city entry, mapping the ID-suffixed JSON keys onto properties.
 */
package com.sl.whale.user.model

import com.google.gson.annotations.SerializedName

class CityInfo {
    /**
     * cityID : -160002
     * cityName : 北京
     * parentID : -160001
     */
    @SerializedName("cityID")
    var cityId: String = ""
    @SerializedName("cityName")
    var cityName: String = ""
    @SerializedName("parentID")
    var parentId: String = ""

    fun getParentIdAsInt(): Int {
        // Throws NumberFormatException if parentId is still its empty default or is not an
        // integer.
        return parentId.toInt()
    }

    override fun toString(): String {
        return """cityID=$cityId, cityName=$cityName, parentID=$parentId"""
    }
}
