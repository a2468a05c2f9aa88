/*
 * Holds the id, name, logo, first letter, description and state fields shared by the models here.
 * Its fields are public, and subclasses reach them through JSON-annotated accessors. productState
 * holds one of the codes 0 on sale, 1 unpublished, 2 off shelves or 3 shielded.
 */
package com.selvanix.music.common.service.business.model;

import java.io.Serializable;

public class BaseXiamiData implements Serializable{
    /**
     * 上架
     */
    public static final int XIAMI_PRODUCT_STATE_ON_SALE = 0;
    /**
     * 下架
     */
    public static final int XIAMI_PRODUCT_STATE_OFF_SHELVES = 2;
    /**
     * 未发布
     */
    public static final int XIAMI_PRODUCT_STATE_UNPUBLISH = 1;
    /**
     * 屏蔽
     */
    public static final int XIAMI_PRODUCT_STATE_SHIELD = 3;
    /**
     * 产品ID，如歌曲ID, 专辑ID, 艺人ID等
     */
    public long objectId;

    public String name; // 名称，如歌曲名，专辑名，艺人名等
    /**
     * 图片地址，如专辑封面、艺人头像
     */
    public String logo;
    /**
     * 名称/标题首字母
     */
    public String primaryFirstLetter;
    /**
     * 产品描述
     */
    public String dataDescrition;
    /**
     * 产品状态，参考{@link BaseXiamiData}中的属性定义
     */
    public int productState;
    /**
     * 本地数据最后一次修改的时间
     */
    public long lastLocalModifyTime;
}
