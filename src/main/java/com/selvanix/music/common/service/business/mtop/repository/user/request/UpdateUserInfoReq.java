/*
 * Profile fields to update; every field is a reference type, birthday a boxed Long, so each may be
 * left null.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.request;

import java.io.Serializable;

public class UpdateUserInfoReq implements Serializable {
    public String avatar;
    public String nickName;
    public String backimg;
    public Long birthday;
    public String gender;
    public String signature;
    public String province;
    public String city;
}
