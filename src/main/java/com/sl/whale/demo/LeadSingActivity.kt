/*
 * One button toggles a sing-along. Starting finds the newest lead track, prepares the player,
 * points the recorder at its file and starts both; stopping stops both, and onDestroy releases
 * them.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.sl.whale.audioengine.audioplayer.AudioPlayerFactory
import com.sl.whale.audioengine.audioplayer.IAudioPlayer
import com.sl.whale.audioengine.audiorecorder.AudioRecorder
import java.io.File

/**
 * Demo: sing along to a lead track; plays the lead vocal (the original, <songId>_origin, that the
 * record screen last downloaded through AccompanyDownloader) while recording the singer to
 * files/demo.aac, and stops both together.
 */
class LeadSingActivity : Activity() {
    private lateinit var player: IAudioPlayer
    private val recorder = AudioRecorder()
    /**
     * Flips only after a full start or stop, so a failed start leaves the screen ready to try
     * again.
     */
    private var singing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = AudioPlayerFactory.create(this)
        val button = Button(this).apply { text = "跟唱" }
        setContentView(button)
        button.setOnClickListener {
            if (singing) {
                player.stop()
                recorder.stop()
                button.text = "跟唱"
            } else {
                // Null when external storage is unavailable or no file name ends in _origin; of
                // several matches, the one modified last wins.
                val lead = getExternalFilesDir(null)?.listFiles { f -> f.name.endsWith("_origin") }?.maxByOrNull { it.lastModified() }
                if (lead == null || !player.setDataSource(lead.path)) {
                    button.text = "没有领唱音轨"
                    return@setOnClickListener
                }
                player.prepare()
                recorder.setRecordingFilePath(File(filesDir, "demo.aac").path)
                player.start()
                recorder.start()
                button.text = "停止"
            }
            singing = !singing
        }
    }

    override fun onDestroy() {
        // Both are released even if never started, since onDestroy makes no check.
        player.release()
        recorder.release()
        super.onDestroy()
    }
}
