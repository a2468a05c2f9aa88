/*
 * Factory with one eagerly created instance, reached through getInstance, that maps a
 * RecordingImplType to a PlayerService. NATIVE_OPENSLES and ANDROID_PLATFORM each get a new
 * Mp3PlayerServiceImpl on every call. The two Oboe types get the object from
 * OboeService.getInstance, which is also assignable to RecorderService. For these, initRecorder
 * runs with the context before setAudioApi is called with 1 or 2.
 */
package com.sl.whale.audioengine.recording.service.factory;

import android.content.Context;

import com.sl.whale.audioengine.audiorecorder.OboeService;
import com.sl.whale.audioengine.recording.service.PlayerService;
import com.sl.whale.audioengine.recording.service.RecordingImplType;
import com.sl.whale.audioengine.recording.service.impl.player.common.Mp3PlayerServiceImpl;

/**
 * 创建PlayerService实例的工厂类
 */
public class PlayerServiceFactory {

   private static PlayerServiceFactory instance = new PlayerServiceFactory();

   private PlayerServiceFactory(){

   }

   public static PlayerServiceFactory getInstance(){
      return instance;
   }

   /**
    * 通过工厂类创建PlayerService实例
    * @param context 录音室运行时上下文对象
    * @param recordingImplType 录音室实现类型
    * @return 生产出来的播放器实例
    */
   public PlayerService createPlayerService(Context context, RecordingImplType recordingImplType) {
      PlayerService playerService = null;
      // Switching on a null type throws NullPointerException, and a type without a case returns
      // null.
      switch (recordingImplType) {
         case NATIVE_OPENSLES:
         case ANDROID_PLATFORM:
            playerService = new Mp3PlayerServiceImpl();
            break;
         case OBOE_OPENSLES:
            // The cast is needed because PlayerService declares neither initRecorder nor
            // setAudioApi.
            playerService = OboeService.getInstance();
            ((OboeService) playerService).initRecorder(context);
            ((OboeService) playerService).setAudioApi(1);
            break;
         case OBOE_AAUDIO:
            playerService = OboeService.getInstance();
            ((OboeService) playerService).initRecorder(context);
            ((OboeService) playerService).setAudioApi(2);
            break;
      }
      return playerService;
   }
}
