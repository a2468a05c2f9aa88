/*
 * Looks up a city name by id through CityDataManager and emits it once to the subscriber, without
 * completing the stream.
 */
package com.sl.whale.user.cell.viewholder

import com.sl.whale.user.util.CityDataManager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CityNameFetcher(val cityId: String) : ObservableOnSubscribe<String> {
    override fun subscribe(it: ObservableEmitter<String>) {
        it.onNext(CityDataManager.getCityNameById(cityId))
    }
}
