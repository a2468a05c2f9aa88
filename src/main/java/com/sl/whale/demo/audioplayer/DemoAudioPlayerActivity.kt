/*
 * One button plays and pauses files/demo.aac. The first play sets the source and prepares it once,
 * later taps only start or pause, and the completion listener resets the label.
 */
package com.sl.whale.demo.audioplayer

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.sl.whale.audioengine.audioplayer.AudioPlayerFactory
import com.sl.whale.audioengine.audioplayer.IAudioPlayer
import java.io.File

/**
 * Demo: plays the file the demo recorder wrote (files/demo.aac) through the app's audio player;
 * one button plays and pauses.
 */
class DemoAudioPlayerActivity : Activity() {
    private lateinit var player: IAudioPlayer
    /**
     * Stays true once set, so resuming after a pause skips setDataSource and prepare.
     */
    private var prepared = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = AudioPlayerFactory.create(this)
        val button = Button(this).apply { text = "播放" }
        setContentView(button)
        player.setOnCompletionListener { button.text = "播放" }
        button.setOnClickListener {
            // Checked first, so a tap while playing always pauses.
            if (player.isPlaying) {
                player.pause()
                button.text = "播放"
                return@setOnClickListener
            }
            if (!prepared) {
                // On a false result prepared stays false, so the next tap tries the file again.
                if (!player.setDataSource(File(filesDir, "demo.aac").path)) {
                    button.text = "没有录音"
                    return@setOnClickListener
                }
                player.prepare()
                prepared = true
            }
            player.start()
            button.text = "暂停"
        }
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
