/*
 * Shows a tuning panel for a finished recording: two volume sliders, a vocal-offset slider with
 * nudge and reset buttons, and a four-column grid of sound effects. State comes from a
 * VocalEditViewModel shared across the host activity: its audioEffectLiveData drives
 * applyAudioEffect, which rewrites the sliders, labels and effect selection. User gestures call
 * setter methods on the same view model. Volume changes are pushed on every user-driven progress
 * change, but the offset is committed only when a drag ends; during the drag only the tip text
 * follows the thumb.
 */
package com.sl.whale.ktv.edit

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.ktv.data.AudioEffectModel
import com.sl.whale.ktv.edit.effect.EffectVO
import com.sl.whale.ktv.edit.effect.EffectViewHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.uibase.framework.UiBaseFragment
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import kotlin.math.abs
import kotlin.math.roundToInt

class EditPanelFragment : UiBaseFragment() {

    /**
     * Single adapter for the effect grid, fed from mEffectVOList; selection changes are made by
     * flipping the select flag on those EffectVO objects and then calling notifyDataSetChanged.
     */
    private var mAdapter = LegoAdapter()

    private lateinit var mAccompanyVolume: TextView
    private lateinit var mOriginVolume: TextView
    private lateinit var mOffsetValue: TextView
    private lateinit var mEffectListRecyclerView: RecyclerView
    private lateinit var mAccompanyVolumeProgress: SeekBar
    private lateinit var mOriginVolumeProgress: SeekBar
    private lateinit var mVocalOffsetProgress: SeekBar

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With attachToRoot false the inflated layout is returned unattached, and container only
        // supplies layout parameters.
        return inflater!!.inflate(R.layout.whale_fragment_edit_panel, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(contentView: View?) {
        if (contentView != null) {
            // Views are bound before the observer is registered, because applyAudioEffect writes
            // to every lateinit view field and would throw if one were still unassigned.
            assignView(contentView)

            mEditViewModel.audioEffectLiveData.observe(this, Observer {
                applyAudioEffect(it)
            })
        }
    }

    /**
     * An effectType that is null or matches no list id leaves every effect deselected; a matching
     * id selects exactly that entry.
     */
    private fun applyAudioEffect(model: AudioEffectModel?) {
        val effect = model?.effectType
        mEffectVOList.forEach {
            it.select = effect != null && it.mId == effect
        }
        mAdapter.notifyDataSetChanged()

        // Accompany volume is read as a fraction of the seek bar max, so 0.5 with a max of 100
        // gives progress 50; the label shows the raw progress, not the fraction.
        mAccompanyVolumeProgress.progress = (model?.accompanyVolume!! * mAccompanyVolumeProgress.max).toInt()
        mAccompanyVolume.text = mAccompanyVolumeProgress.progress.toString()

        // Vocal volume is scaled by a fixed 100 and rounded, so 0.734 becomes 73; the vocal seek
        // bar's listener divides by the same 100.
        mOriginVolumeProgress.progress = ((model.vocalVolume) * 100).roundToInt()
        mOriginVolume.text = mOriginVolumeProgress.progress.toString()

        // The offset seek bar is centered on zero, so shift the offset by maxOffset
        mVocalOffsetProgress.progress = (model.vocalOffset + VocalEditViewModel.OFFSET_BOUND_MS).toInt()
        // The tip is set directly as well, because SeekBar does not call its listener when the new
        // progress equals the current one.
        updateOffsetTip(model.vocalOffset)
    }

    /**
     * Zero clears the label; otherwise a prefix is picked by the sign and the magnitude is shown
     * in milliseconds, so -30 and 30 both show 30 with different prefixes.
     */
    private fun updateOffsetTip(offset: Long) {
        val shift = if (offset > 0) "延后" else "提前"
        if (offset == 0L) {
            mOffsetValue.text = ""
        } else {
            mOffsetValue.text = "人声${shift}${abs(offset)}毫秒"
        }
    }

    private val mEditViewModel by lazy {
        // Scoped to the activity rather than this fragment, so the panel shares one instance with
        // other fragments of that activity; being lazy, activity is first read in
        // onContentViewCreated.
        ViewModelProviders.of(this.activity!!).get(VocalEditViewModel::class.java)
    }

    private fun assignView(contentView: View) {
        mOriginVolume = contentView.findViewById(R.id.origin_volume)
        mAccompanyVolume = contentView.findViewById(R.id.accompany_volume)
        mOffsetValue = contentView.findViewById(R.id.offset_value)
        mEffectListRecyclerView = contentView.findViewById(R.id.effectList)
        // Four columns, so the eight effects lay out as two rows.
        mEffectListRecyclerView.layoutManager = GridLayoutManager(context, 4)
        mEffectListRecyclerView.adapter = mAdapter
        mAccompanyVolumeProgress = contentView.findViewById(R.id.accompany_volume_progress)
        mAccompanyVolumeProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Tracked once per drag, on release; this requires projectLiveData to hold a
                // project with song details.
                UserTrackLogger.track("唱歌完成页_调音面板页", "滑动调节伴奏",
                    mapOf("song_id" to mEditViewModel.projectLiveData.value!!.songDetail!!.id, "value" to seekBar!!.progress))
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags write back; the programmatic progress set in applyAudioEffect
                // arrives with fromUser false, so it does not echo into the view model.
                if (fromUser) {
                    mEditViewModel.setAccompanyVolume2(progress.toFloat() / mAccompanyVolumeProgress.max)
                }
            }
        })

        mOriginVolumeProgress = contentView.findViewById(R.id.origin_volume_progress)
        mOriginVolumeProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                UserTrackLogger.track("唱歌完成页_调音面板页", "滑动调节人声",
                    mapOf("song_id" to mEditViewModel.projectLiveData.value!!.songDetail!!.id, "value" to seekBar!!.progress))
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Inverse of the scaling in applyAudioEffect: progress 73 becomes 0.73.
                    mEditViewModel.setVocalVolume2(progress.toFloat() / 100)
                }
            }
        })

        mVocalOffsetProgress = contentView.findViewById(R.id.offset_progress)
        // With bound B, progress 0 to 2B covers offsets -B to +B, and progress B means no offset.
        mVocalOffsetProgress.max = (VocalEditViewModel.OFFSET_BOUND_MS * 2).toInt()
        mVocalOffsetProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs for both user and programmatic changes, so the tip follows the thumb while
                // dragging; progress 0 shows -B and progress B clears the tip.
                val value = seekBar!!.progress - VocalEditViewModel.OFFSET_BOUND_MS
                updateOffsetTip(value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val value = seekBar!!.progress - VocalEditViewModel.OFFSET_BOUND_MS
                UserTrackLogger.track("唱歌完成页_调音面板页", "滑动调节对齐",
                    mapOf("song_id" to mEditViewModel.projectLiveData.value!!.songDetail!!.id, "value" to value))

                // The offset reaches the view model only when the finger lifts, unlike the volume
                // bars.
                mEditViewModel.setVocalOffset2(value)
            }
        })

        contentView.findViewById<View>(R.id.left_offset).setOnClickListener {
            // Nudge and reset buttons go straight to the view model; this fragment does not move
            // the seek bar itself here.
            this.mEditViewModel.nudgeOffsetBackward()
        }
        contentView.findViewById<View>(R.id.right_offset).setOnClickListener {
            this.mEditViewModel.nudgeOffsetForward()
        }
        contentView.findViewById<View>(R.id.reset_offset).setOnClickListener {
            this.mEditViewModel.resetVocalOffset()
        }

        mAdapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(viewHolder: ILegoViewHolder) {
                if (viewHolder is EffectViewHolder) {
                    viewHolder.mClickListener = object : CommonOnClickListener {
                        override fun onClick(view: View?, data: Any?) {
                            // The clicked entry becomes the only selected one, its id is stored in
                            // the view model, and the grid is redrawn before the choice is
                            // tracked.
                            val effect = data as EffectVO
                            mEffectVOList.forEach {
                                it.select = it.mId == effect.mId
                            }
                            mEditViewModel.setEffectType(effect.mId)
                            mAdapter.notifyDataSetChanged()

                            UserTrackLogger.track("唱歌完成页_调音面板页", "音效选择",
                                mapOf("song_id" to mEditViewModel.projectLiveData.value!!.songDetail!!.id, "value" to effect.mId))
                        }
                    }
                }
            }
        })
        // The cast lets the adapter take the effect list directly; the same EffectVO objects are
        // the ones later flagged for selection.
        mAdapter.replaceItems(mEffectVOList as List<Any>)
    }

    /**
     * Effect ids do not follow list order, and selection is always matched by mId, never by
     * position; only the id 0 entry starts with true.
     */
    private var mEffectVOList = mutableListOf(
        EffectVO(
            0,
            "无",
            R.drawable.whale_icon_effect_none,
            R.drawable.whale_icon_effect_none_select,
            true
        ),
        EffectVO(
            6,
            "KTV",
            R.drawable.whale_icon_effect_ktv,
            R.drawable.whale_icon_effect_ktv_select,
            false
        ),
        EffectVO(
            13,
            "录音室",
            R.drawable.whale_icon_effect_studio,
            R.drawable.whale_icon_effect_studio_select,
            false
        ),
        EffectVO(
            8,
            "演唱会",
            R.drawable.whale_icon_effect_livehouse,
            R.drawable.whale_icon_effect_livehouse_select,
            false
        ),
        EffectVO(
            7,
            "电台",
            R.drawable.whale_icon_effect_radio,
            R.drawable.whale_icon_effect_radio_select,
            false
        ),
        EffectVO(
            9,
            "酒吧",
            R.drawable.whale_icon_effect_drink,
            R.drawable.whale_icon_effect_drink_select,
            false
        ),
        EffectVO(
            10,
            "室内",
            R.drawable.whale_icon_effect_house,
            R.drawable.whale_icon_effect_house_select,
            false
        ),
        EffectVO(
            12,
            "魔音",
            R.drawable.whale_icon_effect_magic,
            R.drawable.whale_icon_effect_magic_select,
            false
        )
    )
}
