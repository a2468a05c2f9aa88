// Stand-in for the screen-casting SDK: the answer to a scene request.
package com.yunos.tvhelper.ui.bridge.mtop;

import java.util.ArrayList;
import java.util.List;

public class MtopMemberSceneResp {
    public static class Result {
        public List<ContentItemDo> content_list = new ArrayList<>();
    }

    public Result result = new Result();
}
