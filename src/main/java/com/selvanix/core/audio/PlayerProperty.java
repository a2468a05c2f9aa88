/*
 * Names the audio formats as enum constants. Each one carries a lowercase string equal to its own
 * identifier, so getName and name() return the same text.
 */
package com.selvanix.core.audio;

public class PlayerProperty {
    public static enum TTDecCategory {
        mp3("mp3"),
        aac("aac"),
        m4a("m4a"),
        alac("alac"),
        flac("flac"),
        wav("wav"),
        wma("wma"),
        ape("ape"),
        amr("amr"),
        ogg("ogg"),
        mid("mid"),
        midi("midi"); 
        
        private String name;
        
        private TTDecCategory(String name) {
            this.name = name;
        } 
        
        public String getName() {
            return name;
        }
    }
}
