/*
 * Carries the full generic type ArrayList<CityInfo>, so Gson can build typed CityInfo elements.
 */
package com.sl.whale.user.util

import com.google.gson.reflect.TypeToken
import com.sl.whale.user.model.CityInfo

class CityListTypeToken : TypeToken<ArrayList<CityInfo>>()
