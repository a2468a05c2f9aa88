/*
 * Recommend-songs request: the type string defaults to favorite, and two constants give the
 * accepted type values.
 */
package com.selvanix.music.common.service.business.mtop.repository.recommend.request;

import java.io.Serializable;

public class GetRecommendSongsReq implements Serializable {

    /**
     * 推荐类型：favorite为默认值，minimal_mode代表迷你模式
     */
    public String recommendType = TYPE_FAVORITE;

    /**
     * Declared transient, so Java serialization of this request leaves extra out.
     */
    public transient ExtraPO extra;

    public final static String TYPE_FAVORITE = "favorite";
    public final static String TYPE_NINIMAL_MODE = "minimal_mode";
}
