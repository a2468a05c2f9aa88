/*
 * Related item attached to other content, holding a type string, display texts, a link and a logo,
 * plus optional Album and Artist parts. The type should be one of the RelatedDataType strings.
 * Album.isPay is the only computed value: it turns the price text into a number and reports
 * whether that number is above zero.
 */
package com.selvanix.music.common.service.business.mtop.model;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.NumberFormat;
import java.text.ParseException;

public class RelatedDataPO implements Serializable {

    @RelatedDataType
    public String type;

    public String name; //名字
    public String subName;
    public long id;

    /**
     *  name字段实际展示时的标题，如:
     *  标题：调节好心情	副标题：精选放松曲目.jpg
     *  标题：本周主打歌	副标题：《值得去爱》
     *  标题：找到喜欢的风格吧	副标题：摇滚.jpg
     *  标题：年榜周榜大师榜	副标题：历史百首经典金曲
     */
    public String title;

    public String url;

    public String logo;

    public String scm;
    public Album album;
    public Artist artist;

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            RelatedDataType.OPERATE,
            RelatedDataType.ARTIST,
            RelatedDataType.ALBUM,
            RelatedDataType.MV,
            RelatedDataType.STYLE,
            RelatedDataType.RADIO,
            RelatedDataType.TAG
    })
    public @interface RelatedDataType {
        String OPERATE = "operate";
        String ARTIST = "artist";
        String ALBUM = "album";
        String MV = "mv";
        String STYLE = "style";
        String RADIO = "radio";
        String TAG = "tag";
    }

    public static class Album{
        public int albumStatus; // 专辑状态：0:有效，1:无效(已删除或屏蔽)
        public String tag; // 专辑状态标签 限时售卖 原创首发 高清无损
        public String price; // 有价格时说明收费专辑

        /**
         * Parses price with the default-locale NumberFormat and returns true only when the result
         * is above zero. A null or empty price gives false without any parsing. Text that fails to
         * parse is printed by printStackTrace and also gives false. For example, in an English
         * locale "9.9" gives true, "0" gives false, and "abc" gives false.
         */
        public boolean isPay() {
            boolean result = false;
            try {
                if (!TextUtils.isEmpty(price)) {
                    result =  NumberFormat.getInstance().parse(price).doubleValue() > 0;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public static class Artist{
        public String alias; // 原名
        public int countLikes; // 星粉数
        public boolean isMusician; // 是否音乐人
    }
}
