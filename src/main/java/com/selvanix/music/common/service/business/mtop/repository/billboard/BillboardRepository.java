/*
 * Builds a billboard-detail request and hands it to MtopXiamiApi as a GET call, returning that
 * call's Observable. The one-argument overload delegates to the two-argument one with
 * DEFAULT_CAT_ID.
 */
package com.selvanix.music.common.service.business.mtop.repository.billboard;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.repository.billboard.request.BillBoardDetailReq;
import com.selvanix.music.common.service.business.mtop.repository.billboard.response.BillBoardDetailResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

public class BillboardRepository {

    /**
     * Category id of -1, passed when the caller gives no category.
     */
    public static final int DEFAULT_CAT_ID = -1;

    private static final String API_GET_BILL_BOARD_DETAIL = "mtop.solvara.music.billboardservice.getbillboarddetail";

    public static Observable<BillBoardDetailResp> getBillBoardDetail(int billboardId) {
        return getBillBoardDetail(billboardId, DEFAULT_CAT_ID);
    }

    /**
     * Only billboardId and catId are set, so billboardCode stays null and time stays 0 in the
     * request.
     */
    public static Observable<BillBoardDetailResp> getBillBoardDetail(int billboardId, int catId) {
        BillBoardDetailReq req = new BillBoardDetailReq();
        req.billboardId = billboardId;
        req.catId = catId;
        // The anonymous TypeReference subclass keeps the full generic type
        // MtopApiResponse<BillBoardDetailResp> at runtime, so fastjson can parse the nested body.
        return new MtopXiamiApi<>(API_GET_BILL_BOARD_DETAIL,
            MethodEnum.GET, req, new TypeReference<MtopApiResponse<BillBoardDetailResp>>() {
        })
                .toObservable();
    }

}
