/*
 * Builds follow and unfollow requests for a target user id and hands each one to an MtopXiamiApi,
 * returning that api's Observable. Each method fills a fresh request object and pairs it with an
 * API name constant. It also passes a fastjson TypeReference for MtopApiResponse of the matching
 * response type and sends the request as GET. The class has no fields, so calls share no state and
 * can be made in any order.
 */
package com.selvanix.music.common.service.business.mtop.repository.friend;

import com.ali.music.api.core.net.MtopApiResponse;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.repository.friend.request.AddFollowReq;
import com.selvanix.music.common.service.business.mtop.repository.friend.request.UnFollowReq;
import com.selvanix.music.common.service.business.mtop.repository.friend.response.AddFollowResp;
import com.selvanix.music.common.service.business.mtop.repository.friend.response.UnFollowResp;

import io.reactivex.Observable;

import mtopsdk.mtop.domain.MethodEnum;

public class MtopFriendRepository {

    public static final String API_ADD_FOLLOW = "mtop.solvara.social.friendservice.addfollow";
    public static final String API_UN_FOLLOW = "mtop.solvara.social.friendservice.unfollow";

    public Observable<AddFollowResp> addFollow(long userId) {
        AddFollowReq requestObject = new AddFollowReq();
        requestObject.toUserId = userId;
        // The anonymous TypeReference subclass keeps the full generic type
        // MtopApiResponse<AddFollowResp>, which type erasure would otherwise drop.
        MtopXiamiApi<AddFollowReq, AddFollowResp> api = new MtopXiamiApi<>(
                API_ADD_FOLLOW,
                MethodEnum.GET,
                requestObject,
                new TypeReference<MtopApiResponse<AddFollowResp>>() {
                });
        return api.toObservable();
    }

    /**
     * Mirrors addFollow step for step; only the API name and the request and response types
     * differ.
     */
    public Observable<UnFollowResp> unFollow(long userId) {
        UnFollowReq requestObject = new UnFollowReq();
        requestObject.toUserId = userId;
        MtopXiamiApi<UnFollowReq, UnFollowResp> api = new MtopXiamiApi<>(
                API_UN_FOLLOW,
                MethodEnum.GET,
                requestObject,
                new TypeReference<MtopApiResponse<UnFollowResp>>() {
                });
        return api.toObservable();
    }
}
