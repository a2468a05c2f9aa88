/*
 * Reply to a profile update, reduced to one success flag.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.response;

import java.io.Serializable;

public class UpdateUserInfoResp implements Serializable {
    public boolean success;
}
