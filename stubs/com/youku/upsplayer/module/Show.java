// Stand-in for the video player SDK's video info service data: the show a video belongs to.
package com.youku.upsplayer.module;

public class Show {
    public String id;
    public String title;
    public String youku_register_num;
    public String license_num;
    public boolean exclusive;
    public String[] show_kind;
}
