/*
 * Integer operation codes 1, 2 and 3 for adding, removing or modifying a favorite song.
 */
package com.selvanix.music.common.service.business.mtop.repository.fav.request;

public class FavOperation {

    // 增加一首歌
    public static final int ADD = 1;

    //删除一首
    public static final int REMOVE = 2;

    //修改喜欢,不喜欢
    public static final int MODIFY = 3;
}
