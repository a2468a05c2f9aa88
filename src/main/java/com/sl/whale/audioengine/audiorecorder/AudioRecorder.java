/*
 * Records mono 16-bit PCM from the microphone with AudioRecord and feeds it to an AudioEncoder
 * that writes to the configured file path. setRecordingFilePath must come first: it stores the
 * path and builds the AudioRecord, trying 48000 Hz and falling back to 16000 Hz. start creates the
 * encoder, starts capture and spawns a thread that reads and encodes buffers until the volatile
 * recording flag drops. stop clears the flag, joins the thread and releases both the recorder and
 * the encoder, so a new recording needs setRecordingFilePath again.
 */
package com.sl.whale.audioengine.audiorecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.sl.whale.audioengine.audioencoder.AudioEncoder;
import com.sl.whale.audioengine.recording.exception.AudioConfigurationException;
import com.sl.whale.audioengine.recording.exception.StartRecordingException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder implements IAudioRecorder{
    private int audioSource = 1;//音源1
    protected android.media.AudioRecord audioRecord;//录音管理类
    /**
     * Static, so a fallback to 16000 in configureAudioRecord persists for all instances and later
     * configurations. It is also the rate passed to the encoder and used by getDuration.
     */
    public static int sampleRate = 48000;// 采样率48000
    private int bufferSize = 0;//音频输入buffer大小
    private Thread recordThread;
    /**
     * Volatile because stop clears it on the caller's thread while RecordThread polls it in its
     * loop.
     */
    private volatile boolean recording = false;
    private AudioEncoder audioEncoder;//音频编码
    /**
     * Sum of the bytes returned by AudioRecord reads since the last start. Only the record thread
     * updates it.
     */
    private int recordedBytes = 0;//已录音字节数
    private boolean dumpEnabled = false;
    private FileOutputStream dumpStream = null;
    private String dumpPath = "/sdcard/xrecoreded.pcm";
    private String filePath;

    /**
     * 配置audio record引擎
     * @throws AudioConfigurationException
     */
    private void configureAudioRecord() throws AudioConfigurationException {
        // Frees any earlier recorder and encoder first, so calling setRecordingFilePath again does
        // not leave the old native resources open.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (audioEncoder != null) {
            audioEncoder.destroy();
            audioEncoder = null;
        }

        try {
            bufferSize = android.media.AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
            // Any exception here is only printed and leaves audioRecord null. The state check
            // below treats that like a failed initialization.
            audioRecord = new android.media.AudioRecord(audioSource, sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (audioRecord == null || audioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
            try {
                // The fallback rate is written to the static field before the attempt, so it stays
                // 16000 even if this attempt also fails.
                sampleRate = 16000;
                bufferSize = android.media.AudioRecord.getMinBufferSize(sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new android.media.AudioRecord(audioSource, sampleRate, android.media.AudioFormat.CHANNEL_IN_MONO, android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (audioRecord == null || audioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
            // Reached only when neither rate yields an initialized recorder. setRecordingFilePath
            // catches and prints this, so the failure shows up later as start returning -1.
            throw new AudioConfigurationException();
        }
    }

    /**
     * 开始录音
     * @param strFileName 录音文件路径
     * @throws StartRecordingException
     */
    private void startRecording(String strFileName) throws StartRecordingException {
        if (recording) {
            stop();
        }

        recordedBytes = 0;
        // A new encoder for each recording, at the rate the recorder was configured with. A
        // negative init result aborts before capture starts.
        audioEncoder = new AudioEncoder();

        if (audioEncoder.init(1048576, 1, sampleRate,
                strFileName) < 0) {
            throw new StartRecordingException();
        }

        // releaseResources sets audioRecord to null on every stop, so calling start without a
        // fresh setRecordingFilePath ends here.
        if (audioRecord == null || audioRecord.getState() != android.media.AudioRecord.STATE_INITIALIZED) {
            throw new StartRecordingException();
        }
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            throw new StartRecordingException();
        }
        // Set before the thread starts so its loop does not exit on its first check.
        recording = true;
        recordThread = new Thread(new RecordThread(),"RecordThread");
        try{
            recordThread.start();
        }catch (Exception e){
            throw new StartRecordingException();
        }
    }

    /**
     * 开始录音
     * @return 0 成功，-1 失败
     */
    public int start() {
        try {
            // filePath comes from setRecordingFilePath, and every StartRecordingException becomes
            // -1.
            startRecording(filePath);
        } catch (StartRecordingException ex) {
            ex.printStackTrace();
            return -1;
        }
        return 0;
    }
    public void stop(){
        try {
            if (audioRecord != null) {
                // Cleared before the join so RecordThread leaves its loop. Joining ensures the
                // thread no longer reads or encodes when releaseResources destroys the recorder
                // and the encoder.
                recording = false;
                try {
                    if (recordThread != null) {
                        recordThread.join();
                        recordThread = null;
                    }
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 }
                releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int prepare(long startOffsetTimeMills) {
        return 0;
    }
    @Override
    public void release() {
        stop();
    }
    @Override
    public int getRecorderSampleRate() {
        return sampleRate;
    }
    @Override
    public void setRecorderSampleRate(int sampleRate) {

    }
    @Override
    public void setRecorderChannelCount(int channelCount) {

    }
    @Override
    public void setRecordingFilePath(String path) {
        // Stores the path for start and rebuilds the AudioRecord. A configuration failure is only
        // printed here.
        this.filePath = path;
        //配置AudioRecord,申请内存空间
        try {
            configureAudioRecord();
        } catch (AudioConfigurationException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void setAccompanyFilePath(String path, String originalSongPath) {

    }
    @Override
    public void enableInEarMonitoring(boolean bEnable) {

    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // AudioRecord.stop throws IllegalStateException on an uninitialized instance, hence the
        // state check. release runs either way.
        if (audioRecord.getState() == android.media.AudioRecord.STATE_INITIALIZED) {
            audioRecord.stop();
        }
        audioRecord.release();
        audioRecord = null;
        if (audioEncoder != null) {
            audioEncoder.destroy();
        }
        audioEncoder = null;
    }

    /**
     * 读录音数据
     */
    protected int readAudio(int samples, byte[] buffer)
    {
        int n = 0;
        if (audioRecord != null) {
            // samples is used as a byte count for the byte-array read, so n is the number of bytes
            // read or a negative error code. Only positive results are added to recordedBytes.
            n = audioRecord.read(buffer, 0, samples);
            if (n > 0) {
                recordedBytes += n;
            }
        }
        return n;
    }

    /**
     * 录音线程
     */
    class RecordThread implements Runnable {
        public void run() {
            int n;
            // Raw PCM dump, opened only when dumpEnabled is set. A failed open just leaves
            // dumpStream null, which skips the writes.
            if (dumpEnabled) {
                try {
                    dumpStream = new FileOutputStream(dumpPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // One buffer of the minimum size chosen in configureAudioRecord, reused for every
            // read.
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                n = readAudio(bufferSize, buffer);
                if (n > 0) {
                    if (dumpStream != null) {
                        try {
                            dumpStream.write(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    //录音编码
                    if (audioEncoder != null) {
                        // Only the n bytes actually read are encoded.
                        audioEncoder.encode(buffer, n);
                    }
                }
            }

            // Closed on this thread after the loop ends, so stop's join also waits for the dump
            // file to close.
            if (dumpStream != null) {
                try {
                    dumpStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dumpStream = null;
            }
        }
    }

    /**
     * 获取当前的录音时间
     * @return 录音时间（毫秒）
     */
    public int getDuration() {
        // Bytes divided by bytes per second, with 16-bit mono taking 2 bytes per sample. For
        // example, 96000 bytes at 48000 Hz give 96000 * 1000 / 96000 = 1000 ms. The 1000L keeps
        // the product in long arithmetic.
        return (int) (recordedBytes * 1000L / (sampleRate * 1 * 2));
    }

    public double getCurrentDecibel() {
        // Reports 0 until an encoder exists and at least one byte has been read.
        return (audioEncoder != null) && recordedBytes != 0 ? audioEncoder.getCurrentDb() : 0;
    }

    @Override
    public void enableAudioEffect(boolean enable) {

    }

    @Override
    public void setAccompanyMode(int flag) {

    }
}
