/*
 * Music source selector; MusicDecoder passes the ordinal to native code, so the order of the
 * constants matters.
 */
package com.sl.whale.audioengine.recording.service;

public enum MusicSourceFlag {

    accompany,
    original,
    smartGuide,
    ;

}
