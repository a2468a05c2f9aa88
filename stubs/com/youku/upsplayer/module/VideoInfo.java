// Stand-in for the video player SDK's video info service data: what the service tells of a video.
package com.youku.upsplayer.module;

public class VideoInfo {
    private Show show;
    private Dvd dvd;
    private Stream[] stream;

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public Dvd getDvd() {
        return dvd;
    }

    public void setDvd(Dvd dvd) {
        this.dvd = dvd;
    }

    public Stream[] getStream() {
        return stream;
    }

    public void setStream(Stream[] stream) {
        this.stream = stream;
    }
}
