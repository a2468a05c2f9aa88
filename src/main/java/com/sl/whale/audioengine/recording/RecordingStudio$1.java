package com.sl.whale.audioengine.recording;

class RecordingStudio$1
    implements Runnable
{

    final RecordingStudio recordingStudio;
    final int result;

    /**
     * Carries the error code to deliver to the studio's listener when this runs.
     */
    RecordingStudio$1(RecordingStudio recordingstudio, int i)
    {
        recordingStudio = recordingstudio;
        result = i;
    }

    @Override
    public void run()
    {
        // The listener is read at run time, so one cleared after posting is not called.
        if (recordingStudio.listener != null)
        {
            recordingStudio.listener.onError(result);
        }
    }
}
