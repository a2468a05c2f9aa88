/*
 * Request model holding one user id; extends MtopEmptyModel, not Serializable.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.request;

import com.ali.music.api.core.net.MtopEmptyModel;

public class GetUserInfoByUserIdReq extends MtopEmptyModel {
    public long userId;
}
