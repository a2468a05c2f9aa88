/*
 * One button starts and stops recording to files/demo.aac, the file that the player, sing-along
 * and upload demos read; onDestroy releases the recorder.
 */
package com.sl.whale.demo.audiorecorder

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import com.sl.whale.audioengine.audiorecorder.AudioRecorder
import java.io.File

/**
 * Demo: records the microphone to files/demo.aac; one button starts and stops.
 */
class DemoAudioRecorderActivity : Activity() {
    private val recorder = AudioRecorder()
    private var recording = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val button = Button(this).apply { text = "开始录音" }
        setContentView(button)
        button.setOnClickListener {
            if (recording) {
                recorder.stop()
                button.text = "开始录音"
            } else {
                recorder.setRecordingFilePath(File(filesDir, "demo.aac").path)
                // A nonzero result is a failure: the label says so and recording is not flipped,
                // so the next tap tries to start again.
                if (recorder.start() != 0) {
                    button.text = "录音失败"
                    return@setOnClickListener
                }
                button.text = "停止录音"
            }
            recording = !recording
        }
    }

    override fun onDestroy() {
        recorder.release()
        super.onDestroy()
    }
}
