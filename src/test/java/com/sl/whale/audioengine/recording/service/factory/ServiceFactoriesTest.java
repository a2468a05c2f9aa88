/*
 * Checks which PlayerService and recorder service the two factories return for each
 * RecordingImplType. instanceof checks the platform player's class. assertSame and assertNotSame
 * tell shared singletons apart from fresh objects. The types are checked in pairs that must
 * resolve the same way: NATIVE_OPENSLES with ANDROID_PLATFORM, and OBOE_OPENSLES with OBOE_AAUDIO.
 */
package com.sl.whale.audioengine.recording.service.factory;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sl.whale.audioengine.audiorecorder.OboeService;
import com.sl.whale.audioengine.recording.service.PlayerService;
import com.sl.whale.audioengine.recording.service.RecordingImplType;
import com.sl.whale.audioengine.recording.service.impl.player.common.Mp3PlayerServiceImpl;
import com.sl.whale.audioengine.recording.service.impl.recorder.common.AudioRecordRecorderServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoriesTest {

    /**
     * The platform types get the decoder player (a new one each time) and the shared AudioRecord
     * recorder.
     */
    @Test
    public void platformTypesGetMp3PlayerAndAudioRecordRecorder() {
        Context context = RuntimeEnvironment.getApplication();
        for (RecordingImplType type : new RecordingImplType[]{RecordingImplType.NATIVE_OPENSLES, RecordingImplType.ANDROID_PLATFORM}) {
            // Two calls with the same type must give two different player objects. Meanwhile the
            // recorder must always be the one that AudioRecordRecorderServiceImpl.getInstance
            // returns.
            PlayerService first = PlayerServiceFactory.getInstance().createPlayerService(context, type);
            PlayerService second = PlayerServiceFactory.getInstance().createPlayerService(context, type);
            assertTrue(first instanceof Mp3PlayerServiceImpl);
            assertNotSame(first, second);
            assertSame(AudioRecordRecorderServiceImpl.getInstance(),
                    RecorderServiceFactory.getInstance().createRecorderService(context, type));
        }
    }

    /**
     * Both Oboe types share the one OboeService as player and recorder (over the native stand-in
     * library).
     */
    @Test
    public void oboeTypesShareOboeService() {
        Context context = RuntimeEnvironment.getApplication();
        for (RecordingImplType type : new RecordingImplType[]{RecordingImplType.OBOE_OPENSLES, RecordingImplType.OBOE_AAUDIO}) {
            // One object serves as both player and recorder for the Oboe types, so a change to
            // OboeService affects playback and recording alike.
            assertSame(OboeService.getInstance(), PlayerServiceFactory.getInstance().createPlayerService(context, type));
            assertSame(OboeService.getInstance(), RecorderServiceFactory.getInstance().createRecorderService(context, type));
        }
    }
}
