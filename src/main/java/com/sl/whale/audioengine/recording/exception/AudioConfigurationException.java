/*
 * Checked exception for a failed recorder configuration; it always carries one fixed message.
 */
package com.sl.whale.audioengine.recording.exception;

/**
 * 用于音频设备配置失败的异常
 */
public class AudioConfigurationException extends RecordingStudioException {

   public AudioConfigurationException() {
      super("配置录音器失败");
   }
}
