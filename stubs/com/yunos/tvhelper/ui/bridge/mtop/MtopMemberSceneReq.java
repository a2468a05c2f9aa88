// Stand-in for the screen-casting SDK: the request for the member content of a scene.
package com.yunos.tvhelper.ui.bridge.mtop;

import com.yunos.tvhelper.support.api.MtopPublic;

public class MtopMemberSceneReq extends MtopPublic.MtopBaseReq {
    public String scene;
    public String device;
    public String ytid;
    public String videoId;
    public String channel;
    public String psid;
    public String mediaId;
    public String platform;
    public String uid;
    public String mediaType;
}
