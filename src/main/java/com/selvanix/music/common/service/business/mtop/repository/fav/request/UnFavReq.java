package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 取消收藏通用请求
 **/

public class UnFavReq implements Serializable {

    //收藏的id
    @JSONField(name = "objectId")
    public String objectId;

    //批量取消
    @JSONField(name = "objectIds")
    public List<String> objectIds;

    //取消收藏目标的类型--- MyFavType中的type值
    @JSONField(name = "type")
    public int type;
}
