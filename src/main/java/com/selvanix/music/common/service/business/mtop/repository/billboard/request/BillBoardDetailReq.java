/*
 * Serializable parameter holder for the billboard-detail call; BillboardRepository fills only
 * billboardId and catId.
 */
package com.selvanix.music.common.service.business.mtop.repository.billboard.request;

import java.io.Serializable;

public class BillBoardDetailReq implements Serializable {

    //榜单Id
    public int billboardId;

    //Billboard的 code
    public String billboardCode;

    //榜单所属分类ID
    public int catId;

    //期数
    public int time;

}
