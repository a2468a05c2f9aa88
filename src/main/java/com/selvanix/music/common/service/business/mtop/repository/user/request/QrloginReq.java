/*
 * Carries lgToken, the same token field GenerateQrcodeResp returns.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.request;

import java.io.Serializable;

public class QrloginReq implements Serializable {
    public String lgToken;
}
