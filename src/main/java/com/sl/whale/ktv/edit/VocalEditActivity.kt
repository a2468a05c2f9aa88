/*
 * Builds the edit view model from the KtvProject passed under "data", binds its LiveData (project,
 * lyric, play state, position, repair state) to the views, and turns taps into view model calls.
 * Playback pauses in onPause and resumes in onResume through the view model, while the panel
 * fragment works on the same instance. Leaving by back saves an unpublished new take as a draft;
 * leaving by next passes the project to publish.
 */
package com.sl.whale.ktv.edit

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.ktv.data.KtvProject
import com.sl.whale.ktv.publish.PublishType
import com.sl.whale.ktv.publish.pickbg.PickBgActivity
import com.sl.whale.lyric.view.VerbatimLrcView
import com.sl.whale.songchoose.util.WhaleDraftHelper
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.TimeUtil
import com.selvanix.music.util.ToastUtil
import io.reactivex.schedulers.Schedulers

/**
 * The edit page (expectopatronum://edit) between recording and publishing: previews the take
 * with its lyric, hosts EditPanelFragment on the same VocalEditViewModel, offers repair and a
 * background pick, and hands the project on to publish.
 */
class VocalEditActivity : WhaleUiActivity() {

    // Activity-scoped, so EditPanelFragment's ViewModelProviders.of(activity) gets this one.
    private val mEditViewModel by lazy {
        // The factory runs only when this activity's store holds no VocalEditViewModel yet, so the
        // project is read from params once and a recreated activity keeps the same model.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return VocalEditViewModel(params.getSerializable("data") as KtvProject) as T
            }
        }).get(VocalEditViewModel::class.java)
    }

    override fun initUiModel(): Int {
        return 4
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflaterView(inflater, R.layout.activity_edit, container)
    }

    override fun onContentViewCreated(contentView: View?) {
        super.onContentViewCreated(contentView)
        val cover = findViewById<RemoteImageView>(R.id.cover)
        val songName = findViewById<TextView>(R.id.songName)
        val lyricView = findViewById<VerbatimLrcView>(R.id.lyricView)
        val play = findViewById<ImageView>(R.id.play)
        val time = findViewById<TextView>(R.id.time)
        val repair = findViewById<TextView>(R.id.repair)

        // it may be null, so the title and cover fall back to null rather than throwing.
        mEditViewModel.projectLiveData.observe(this, Observer {
            songName.text = it?.songDetail?.title
            ImageLoader.display(cover, it?.songDetail?.cover, null)
        })
        mEditViewModel.lyricLinesLiveData.observe(this, Observer { lyricView.dataInit(it?.lines) })
        mEditViewModel.playingLiveData.observe(this, Observer {
            play.setImageResource(if (it == true) R.drawable.play_control_pause else R.drawable.play_control_start)
        })
        // For example, a position of 2000 ms with a voice start of 30000 ms shows 2000 on the
        // clock but moves the lyric to 32000 ms.
        mEditViewModel.positionLiveData.observe(this, Observer {
            val position = it ?: 0L
            time.text = TimeUtil.formatDuration(position) + "/" + TimeUtil.formatDuration(mEditViewModel.durationLiveData.value ?: 0L)
            // the lyric keeps the song's times; the take starts at the voice start
            lyricView.updateCurrentTime((position + mEditViewModel.getVoiceStartMs()).toInt())
        })
        mEditViewModel.canRepairLiveData.observe(this, Observer { repair.visibility = if (it == true) View.VISIBLE else View.GONE })
        // The progress number is appended after the repair label with a percent sign, so 42 gives
        // the label followed by 42%.
        mEditViewModel.uploadProgressLiveData.observe(this, Observer { repair.text = getString(R.string.whale_edit_repair) + " $it%" })
        mEditViewModel.repairSucceededLiveData.observe(this, Observer {
            // The button stays disabled after a success, so the same take is not sent twice from
            // this screen.
            repair.isEnabled = false
            ToastUtil.showToast(getString(R.string.whale_edit_repair_submitted))
        })

        play.setOnClickListener { mEditViewModel.togglePlayback() }
        repair.setOnClickListener { mEditViewModel.uploadVocal() }
        // The background picker gets the song id, the song cover as the current background URL,
        // and the background id.
        findViewById<View>(R.id.pick_bg).setOnClickListener {
            val song = mEditViewModel.project.songDetail!!
            startActivity(Intent(this, PickBgActivity::class.java)
                .putExtra("song_id", song.id).putExtra("bkg_url", song.cover).putExtra("bkg_id", song.bkgID))
        }
        findViewById<View>(R.id.next).setOnClickListener {
            Navigator.of("expectopatronum://publish")
                .put("type", PublishType.NORMAL.ordinal)
                .put("data", mEditViewModel.project)
                .navigate()
        }
        // commitAllowingStateLoss lets the panel commit go through even if the activity state was
        // already saved.
        supportFragmentManager.beginTransaction().replace(R.id.edit_panel, EditPanelFragment()).commitAllowingStateLoss()
        // Decides, through canRepairLiveData, whether the repair button shows.
        mEditViewModel.checkRepairEligibility()
    }

    override fun onResume() {
        super.onResume()
        mEditViewModel.resumeIfPaused()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps the take from playing behind another screen; onResume asks the view
        // model to resume.
        mEditViewModel.pausePlayback()
    }

    override fun onBackPressed() {
        // a take left unpublished is kept as a draft (the user page's drafts tab); a reopened draft is kept already
        if (!mEditViewModel.project.fromDraft() && !mEditViewModel.published) {
            // The save runs on the io scheduler, so back does not wait for it, and a failure is
            // only printed.
            WhaleDraftHelper.instance.save(WhaleDraftHelper.instance.toDraft(mEditViewModel.project))
                .subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
        }
        super.onBackPressed()
    }
}
