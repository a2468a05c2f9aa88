/*
 * Static calls to the user service, each building a request object and returning an Observable of
 * the parsed response. getQrCode and qrlogin go through MtopApiObservableUtil.
 * getUserInfoByUserId, updateUserInfo, bindTaobaoAndLogin and getAlipayInfoStr instead build an
 * API object directly, using a TypeReference so that fastjson keeps the generic MtopApiResponse
 * type. getUserInfo and the two-argument overload both lead into the deprecated three-argument
 * form, the only method here that sets a header token and a request policy. Nothing is stored
 * between calls.
 */
package com.selvanix.music.common.service.business.mtop.repository.user;

import com.ali.music.api.core.net.MtopApiResponse;
import com.ali.music.api.core.net.MtopEmptyModel;
import com.ali.music.api.core.policy.RequestPolicy;
import com.ali.music.api.xuser.facade.data.ThirdLoginResp;
import com.alibaba.fastjson.TypeReference;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApi;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApiGet;
import com.selvanix.music.common.service.business.mtop.MtopXiamiApiPost;
import com.selvanix.music.common.service.business.mtop.repository.MtopApiObservableUtil;
import com.selvanix.music.common.service.business.mtop.repository.user.request.BindTaobaoAndLoginReq;
import com.selvanix.music.common.service.business.mtop.repository.user.request.GenerateQrcodeReq;
import com.selvanix.music.common.service.business.mtop.repository.user.request.GetAlipayInfoStrReq;
import com.selvanix.music.common.service.business.mtop.repository.user.request.GetUserInfoByUserIdReq;
import com.selvanix.music.common.service.business.mtop.repository.user.request.QrloginReq;
import com.selvanix.music.common.service.business.mtop.repository.user.request.UpdateUserInfoReq;
import com.selvanix.music.common.service.business.mtop.repository.user.response.GenerateQrcodeResp;
import com.selvanix.music.common.service.business.mtop.repository.user.response.GetAlipayInfoStrResp;
import com.selvanix.music.common.service.business.mtop.repository.user.response.GetUserInfoResp;
import com.selvanix.music.common.service.business.mtop.repository.user.response.QrloginResp;
import com.selvanix.music.common.service.business.mtop.repository.user.response.UpdateUserInfoResp;

import io.reactivex.Observable;

public class UserRepository {
    /**
     * Each of the six names is passed as the endpoint string; the user-info name serves both the
     * by-id case and the empty-request case.
     */
    private static final String API_GET_USER_INFO_BY_USER_ID = "mtop.solvara.xuser.facade.xiamiuserservice.getuserinfobyuserid";
    private static final String API_UPDATE_INFO = "mtop.solvara.xuser.facade.xiamiuserservice.updateinfo";
    private static final String API_BIND_TAOBAO_AND_LOGIN = "mtop.solvara.xuser.facade.xiamiuserservice.bindtaobaoandlogin";
    private static final String API_GEN_QRCODE = "mtop.solvara.xuser.qrcodeservice.generateqrcode";
    private static final String API_QR_LOGIN = "mtop.solvara.xuser.qrcodeservice.qrcodelogin";
    private static final String API_GET_ALIPAY_INFOSTR = "mtop.solvara.xuser.facade.xiamiuserservice.getalipayinfostr";

    /**
     * platformInfo is sent as the loginFrom field of the QR code request.
     */
    public static Observable<GenerateQrcodeResp> getQrCode(String platformInfo) {
        GenerateQrcodeReq genQrcodeReq = new GenerateQrcodeReq();
        genQrcodeReq.loginFrom = platformInfo;
        return MtopApiObservableUtil.getApiObservable(UserRepository.API_GEN_QRCODE,
            genQrcodeReq, GenerateQrcodeResp.class);
    }

    /**
     * The scanned code string is sent as lgToken.
     */
    public static Observable<QrloginResp> qrlogin(String qrCode) {
        QrloginReq qrloginReq = new QrloginReq();
        qrloginReq.lgToken = qrCode;
        return MtopApiObservableUtil.getApiObservable(UserRepository.API_QR_LOGIN, qrloginReq,
            QrloginResp.class);
    }

    /**
     * Passing userId 0 takes the empty-request branch, so no user id is sent; getUserInfo(true)
     * therefore ends with no token header and RequestOnlyNetworkIgnoreUpdateCache.
     */
    public static Observable<GetUserInfoResp> getUserInfo(boolean isNetwork) {
        return getUserInfoByUserId(0, isNetwork);
    }

    /**
     * Passes a null identityCode, so no access token is set in the header.
     */
    public static Observable<GetUserInfoResp> getUserInfoByUserId(long userId, boolean isNetWork) {
        return getUserInfoByUserId(userId, null, isNetWork);
    }

    /**
     * A userId of 0 or below sends an MtopEmptyModel instead of a GetUserInfoByUserIdReq; the
     * endpoint name is the same in both branches.
     */
    @Deprecated
    public static Observable<GetUserInfoResp> getUserInfoByUserId(long userId, String identityCode, boolean useNetWorkAlways) {
        MtopXiamiApi getUserInfoByUserIdApi;
        if (userId > 0) {
            GetUserInfoByUserIdReq getUserInfoByUserIdReq = new GetUserInfoByUserIdReq();
            getUserInfoByUserIdReq.userId = userId;
            getUserInfoByUserIdApi = new MtopXiamiApiGet<>(API_GET_USER_INFO_BY_USER_ID,
                getUserInfoByUserIdReq, new TypeReference<MtopApiResponse<GetUserInfoResp>>() {
            });
        } else {
            MtopEmptyModel mtopEmptyModel = new MtopEmptyModel();
            getUserInfoByUserIdApi = new MtopXiamiApiGet<>(API_GET_USER_INFO_BY_USER_ID,
                mtopEmptyModel, new TypeReference<MtopApiResponse<GetUserInfoResp>>() {
            });
        }
        // A null code leaves the header token untouched; this method puts the code in the header,
        // while bindTaobaoAndLogin sends its code as a field of the request object.
        if (identityCode != null) {
            getUserInfoByUserIdApi.getRequest().getHeader().setAccessToken(identityCode);
        }
        // The policy is applied before toObservable, so the returned stream uses it: true picks
        // RequestOnlyNetworkIgnoreUpdateCache and false picks RequestNetworkFirstIfFailGoCache.
        if (useNetWorkAlways) {
            getUserInfoByUserIdApi.setRequestPolicy(RequestPolicy.RequestOnlyNetworkIgnoreUpdateCache);
        } else {
            getUserInfoByUserIdApi.setRequestPolicy(RequestPolicy.RequestNetworkFirstIfFailGoCache);
        }
        return getUserInfoByUserIdApi.toObservable();
    }

    /**
     * Every argument is assigned to the request as given, including nulls, and nick maps to
     * nickName; birthday is a boxed Long and may be null. This is the only call in this class sent
     * by POST.
     */
    public static Observable<UpdateUserInfoResp> updateUserInfo(String avatar, String backimg, Long birthday, String city,
                                                       String gender, String nick, String province, String signature) {
        UpdateUserInfoReq updateUserInfoReq = new UpdateUserInfoReq();
        updateUserInfoReq.avatar = avatar;
        updateUserInfoReq.backimg = backimg;
        updateUserInfoReq.birthday = birthday;
        updateUserInfoReq.city = city;
        updateUserInfoReq.gender = gender;
        updateUserInfoReq.nickName = nick;
        updateUserInfoReq.province = province;
        updateUserInfoReq.signature = signature;
        MtopXiamiApi mtopXiamiApi = new MtopXiamiApiPost<>(API_UPDATE_INFO, updateUserInfoReq,
            new TypeReference<MtopApiResponse<UpdateUserInfoResp>>() {
            });
        return mtopXiamiApi.toObservable();
    }

    /**
     * The identity code travels as the accessToken field of the request object rather than as a
     * header, and the call is a GET.
     */
    public static Observable<ThirdLoginResp> bindTaobaoAndLogin(String identityCode) {
        BindTaobaoAndLoginReq bindTaobaoAndLoginReq = new BindTaobaoAndLoginReq();
        bindTaobaoAndLoginReq.accessToken = identityCode;
        MtopXiamiApi mtopXiamiApi = new MtopXiamiApiGet<>(API_BIND_TAOBAO_AND_LOGIN,
            bindTaobaoAndLoginReq, new TypeReference<MtopApiResponse<ThirdLoginResp>>() {
        });
        return mtopXiamiApi.toObservable();
    }

    /**
     * The request is sent with no fields set here and no request policy chosen, unlike
     * getUserInfoByUserId.
     */
    public static Observable<GetAlipayInfoStrResp> getAlipayInfoStr() {
        GetAlipayInfoStrReq getAlipayInfoStrReq = new GetAlipayInfoStrReq();
        MtopXiamiApi getAlipayInfoStrApi = new MtopXiamiApiGet<>(API_GET_ALIPAY_INFOSTR,
            getAlipayInfoStrReq, new TypeReference<MtopApiResponse<GetAlipayInfoStrResp>>() {
        });
        return getAlipayInfoStrApi.toObservable();
    }
}
