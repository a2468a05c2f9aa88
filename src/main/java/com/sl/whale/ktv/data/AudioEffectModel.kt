/*
 * Holds serializable audio mix settings for a recording; createDefault simply returns a new
 * instance with these defaults.
 */
package com.sl.whale.ktv.data

import java.io.Serializable

class AudioEffectModel : Serializable {


    var effectType = 6

    var accompanyVolume = 0.6f

    var vocalVolume  = 1.2f

    var vocalOffset = 0L

    companion object {
        fun createDefault(): AudioEffectModel {
            return AudioEffectModel()
        }
    }

}
