/*
 * Loads a bundled JSON list of cities, groups every entry under its parent id in a SparseArray,
 * and treats the group under parent id 0 as the province list. Index-based lookups go from a
 * province position to its group in that map, while id and name lookups scan the flat list in
 * order. loadCities must run first; until then both lists are empty, so index lookups throw and id
 * or name lookups return their fallback values.
 */
package com.sl.whale.user.util

import android.content.Context
import android.util.SparseArray
import com.google.gson.Gson
import com.sl.whale.user.model.CityInfo
import com.selvanix.music.util.StateFlagUtil
import java.nio.charset.Charset

object CityDataManager {

    /**
     * Keyed by parent id; each value holds the entries whose parent is that id, in file order.
     */
    private var cityMaps = SparseArray<ArrayList<CityInfo>>()
    private var cities = arrayListOf<CityInfo>()
    private var provinces = arrayListOf<CityInfo>()

    /**
     * Parses the province's cityId as the map key, so a non-numeric id, an index outside
     * provinces, or a province with no children makes this throw.
     */
    fun getCityNames(pIndex: Int): ArrayList<String> {
        return with(cityMaps.get(Integer.parseInt(provinces[pIndex].cityId))) {
            this.mapTo(ArrayList()) { it.cityName }
        }
    }

    fun getProvinceNames(): ArrayList<String> = provinces.mapTo(ArrayList()) { it.cityName }

    /**
     * On any failure it retries once with out-of-range indexes set to 0. For example, pIndex 40
     * with 34 provinces becomes 0, and cIndex 5 in a 3-city group becomes 0. Negative indexes are
     * not clamped and still throw.
     */
    fun getCityName(pIndex: Int, cIndex: Int): String {
        return try {
            getCityNames(pIndex)[cIndex]
        } catch (e: Exception) {
            val pIndexNew = if (pIndex >= provinces.size) 0 else pIndex
            val cities = cityMaps.get(Integer.parseInt(provinces[pIndexNew].cityId))
            val cIndexNew = if (cIndex < cities.size) cIndex else 0
            getCityNames(pIndexNew)[cIndexNew]
        }
    }

    fun loadCities(context: Context) {
        try {
            val inputStream = context.assets.open("city.json")
            // The buffer is sized from available() and filled by a single read call.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            val json = String(bytes, Charset.defaultCharset())

            cities = Gson().fromJson<ArrayList<CityInfo>>(json, CityListTypeToken().type)

            // cityMaps is not cleared first, so each call to loadCities appends to groups that
            // already exist.
            cities.forEach {
                val parentId = it.getParentIdAsInt()
                val list = cityMaps.get(parentId) ?: arrayListOf<CityInfo>().also { newList ->
                    cityMaps.put(parentId, newList)
                }

                list.add(it)
            }

            provinces = cityMaps.get(0)
        } catch (e: Exception) {
            if (StateFlagUtil.getFlag()) {
                e.printStackTrace()
            }
            ArrayList<CityInfo>()
        }
    }

    /**
     * Returns the first match in file order; a null or unknown id gets the fixed placeholder text.
     */
    fun getCityNameById(cityId: String?): String {
        val size = cities.size
        for (index in 0 until size) {
            val model = cities[index]
            if (cityId == model.cityId) {
                return model.cityName
            }
        }
        return "城市未知"
    }

    fun getCityIdByName(name: String): String {
        val size = cities.size
        for (index in 0 until size) {
            val model = cities[index]
            if (name == model.cityName) {
                return model.cityId
            }
        }
        return "0"
    }

    fun getCityModelById(cityId: String): CityInfo {
        val size = cities.size
        for (index in 0 until size) {
            val model = cities[index]
            if (model.cityId == cityId) {
                return model
            }
        }
        return CityInfo()
    }
}
