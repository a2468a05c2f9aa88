/*
 * Demo screen with one button and a status line. A tap checks for the recorded file, starts a
 * plain upload of it, and rewrites the status text from each uploader callback: progress,
 * completion or failure.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sl.whale.uploader.FileUploadManager
import com.sl.whale.uploader.WhaleUploadManager
import java.io.File
import java.io.Serializable

/**
 * Demo: uploads the AAC file the demo recorder wrote (files/demo.aac) through the file uploader and
 * shows how it went.
 */
class AACUploadActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val status = TextView(this)
        val upload = Button(this).apply { text = "上传 demo.aac" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(upload)
            addView(status)
        })
        upload.setOnClickListener {
            val file = File(filesDir, "demo.aac")
            // A missing file is reported here, so the uploader is never handed a path that does
            // not exist.
            if (!file.exists()) {
                status.text = "没有 ${file.path}"
                return@setOnClickListener
            }
            FileUploadManager().upload(null, "aac", file.path, object : WhaleUploadManager.WhaleUploadCallback {
                override fun onComplete(data: Serializable?) {
                    status.text = "上传完成: $data"
                }

                override fun onProgress(progress: Float) {
                    // Progress is a fraction; 0.456 shows as 45% because toInt cuts off the rest.
                    status.text = "上传中 ${(progress * 100).toInt()}%"
                }

                override fun onFailed(failType: WhaleUploadManager.UploadFailType?) {
                    // failType may be null, in which case the text ends in null.
                    status.text = "上传失败: ${failType?.reason}"
                }
            }, false)
        }
    }
}
