/*
 * Serializable body of the billboard-detail reply, wrapping one BillBoardItemPO parsed from the
 * response.
 */
package com.selvanix.music.common.service.business.mtop.repository.billboard.response;

import com.selvanix.music.common.service.business.mtop.model.BillBoardItemPO;

import java.io.Serializable;

public class BillBoardDetailResp implements Serializable {

    //包含具体信息
    public BillBoardItemPO billboard;

}
