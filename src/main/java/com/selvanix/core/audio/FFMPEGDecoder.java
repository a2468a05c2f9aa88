package com.selvanix.core.audio;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Native decoder wrapper; each instance works through an integer decoder index returned by
 * initDecoder.
 */
@Deprecated
public class FFMPEGDecoder {
    private static boolean libLoaded = false;

    static {
    	try{
            // The flag is set without loading a library, so the native methods rely on a library
            // loaded elsewhere.
            libLoaded = true;
    	} catch (UnsatisfiedLinkError e){
    		LogTrack.logThrowable(e);
			libLoaded = false;
    	}
    }

    static private native void initNativeContext();
    /**
     * Every call takes the decoder index; 0 is treated by callers as failed init.
     */
    public native void release(int decoderIndex);
    public native int initDecoder();
    public native int openInput(int decoderIndex, String url, long startPos);
    
    public native int getDuration(int decoderIndex);
    
    public native int getCurrentDecodePosition(int decoderIndex);
    
    /**
     * fetch decoded buffer from specific decoder
     * @param decoderIndex decoder id
     * @param buffer output buffer
     * @param len buffer length
     * @return the actual buffer length
     */
    public native int getDecodedBuf(int decoderIndex, byte[] buffer, int len);

    public native int getSamplerate(int decoderIndex);
    public native int getChannel(int decoderIndex);
    /**
     * decoded bufferBit Size
     * @param decoderIndex
     * @return
     */
    public native int getAudioFormat(int decoderIndex);
    public native boolean seek(int decoderIndex, int position);
	public native static void setLogable(boolean open);
    
    private native void stop(int decoderIndex);
    
    private int decoderHandle;
    
    public FFMPEGDecoder(){
    	decoderHandle = initDecoder();
    }
}
