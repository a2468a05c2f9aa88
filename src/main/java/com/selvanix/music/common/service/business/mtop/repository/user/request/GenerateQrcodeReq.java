/*
 * Request naming the client a QR login code is for; the FROM_ constants supply PC, TV and web
 * loginFrom values.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.request;

import java.io.Serializable;

public class GenerateQrcodeReq implements Serializable {
    public static final String FROM_PC = "xiami_pc";
    public static final String FROM_TV = "xiami_tv";
    public static final String FROM_WEB = "xiami";
    public String loginFrom;
}
