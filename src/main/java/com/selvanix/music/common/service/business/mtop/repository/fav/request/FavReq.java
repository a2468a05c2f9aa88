package com.selvanix.music.common.service.business.mtop.repository.fav.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @Description 收藏通用请求
 **/
public class FavReq implements Serializable {

    //收藏的id
    @JSONField(name = "objectId")
    public String objectId;

    //收藏目标的类型--- MyFavType中的type值
    @JSONField(name = "type")
    public int type;
}
