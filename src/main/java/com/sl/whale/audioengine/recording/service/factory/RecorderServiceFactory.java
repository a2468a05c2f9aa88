/*
 * Factory with one eagerly created instance, reached through getInstance, that maps a
 * RecordingImplType to a RecorderService. NATIVE_OPENSLES and ANDROID_PLATFORM get the object from
 * AudioRecordRecorderServiceImpl.getInstance. The two Oboe types use OboeService.getInstance,
 * calling initRecorder with the context and then setAudioApi with 1 or 2. It mirrors
 * PlayerServiceFactory, so an Oboe type yields an object that also serves as a PlayerService.
 */
package com.sl.whale.audioengine.recording.service.factory;

import android.content.Context;

import com.sl.whale.audioengine.audiorecorder.OboeService;
import com.sl.whale.audioengine.recording.service.RecorderService;
import com.sl.whale.audioengine.recording.service.RecordingImplType;
import com.sl.whale.audioengine.recording.service.impl.recorder.common.AudioRecordRecorderServiceImpl;

public class RecorderServiceFactory {

   private static RecorderServiceFactory instance = new RecorderServiceFactory();

   private RecorderServiceFactory(){

   }

   public static RecorderServiceFactory getInstance(){
      return instance;
   }

   /**
    * 通过工厂类创建RecorderService实例
    * @param context 录音室运行时上下文对象
    * @param recordingImplType 录音室实现类型
    * @return 生产出来的录音器实例
    */
   public RecorderService createRecorderService(Context context, RecordingImplType recordingImplType) {
      RecorderService recorderService = null;
      // A null type throws NullPointerException, and a type without a case returns null.
      switch (recordingImplType) {
         case NATIVE_OPENSLES:
         case ANDROID_PLATFORM:
            recorderService = AudioRecordRecorderServiceImpl.getInstance();
            break;
         case OBOE_OPENSLES:
            // Only initRecorder needs the cast, because setAudioApi is declared on
            // RecorderService.
            recorderService = OboeService.getInstance();
            ((OboeService) recorderService).initRecorder(context);
            recorderService.setAudioApi(1);
            break;
         case OBOE_AAUDIO:
            recorderService = OboeService.getInstance();
            ((OboeService) recorderService).initRecorder(context);
            recorderService.setAudioApi(2);
            break;
      }
      return recorderService;
   }
}
