/*
 * Turns a PageTrackInfo pair into an SPM tracking string made of four dotted segments: a fixed
 * site, the page id as node, a page and a position. SpmTagBuilder takes the pair and adds any
 * non-empty sub-page or sub-position to its fields in build(). It then calls the private
 * constructor, which rejects an empty node. getSpm joins the segments and toString adds the
 * spm-url= prefix.
 */
package com.sl.whale.usertrack.pages;

import android.text.TextUtils;
import android.util.Pair;

/**
 * SPM埋点标记
 * 格式：站点标识.页面埋点id.页面标识.点位标识，空节点以0补位
 * toString() 输出 spm-url=a.b.c.d
 * spm构建：new SpmTag.SpmTagBuilder(PageTrackInfo.homePage).build()
 */
public class SpmTag {
    /**站点标识：a2s59**/
    private final String spmSite = "a2s59";

    /**页面埋点id**/
    private final String node;

    /**页面标识**/
    private String page;

    /**点位标识**/
    private String position;

    /**页面与点位组合的key**/
    private  String key;

    /**页面名称**/
    private  String pageName ="";

    private SpmTag(String node, String page, String position, String pageName) {

        // A pair whose second element is null or empty cannot yield a tag, because this check
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(node)) {
            throw new IllegalArgumentException("node b is empty");
        }

        this.node = node;
        this.page = page;
        this.position = position;

        // Uses plain concatenation, so a null page becomes the text "null". For example, page null
        // and position "" give "null_".
        key = page + "_" + position;
        this.pageName = pageName;
    }

    private String buildSpmUrl() {
        return "spm-url=" + getSpm();
    }

    public String getSpm() {
        return join(spmSite, node, page, position);
    }


    /**
     * Writes "0" for any null or empty segment so that the output always has four segments. For
     * example, ("a2s59", "12630414", null, "x") gives a2s59.12630414.0.x.
     */
    private String join(String... strs) {
        StringBuilder ret = new StringBuilder();
        boolean first = true;
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
            if (first) {
                first = false;
            } else {
                ret.append(".");
            }
            ret.append(str);
        }
        return ret.toString();
    }

    @Override
    public String toString() {
        return buildSpmUrl();
    }


    public static class SpmTagBuilder {
        private final String node;
        private String page ;
        private String position = "";
        private String subPage ;
        private String subPosition ;
        private  String pageName ="";
        public SpmTagBuilder(Pair<String,String> pointInfo) {
            this.node = pointInfo.second;
            this.pageName = pointInfo.first;
        }


        /**
         * Each sub-part is added with an underscore only when it is non-empty; page "p" with
         * subPage "s" becomes "p_s". The builder's own fields are reassigned here, so a second
         * build() call on the same builder adds the suffix again.
         */
        public SpmTag build() {
            if (!TextUtils.isEmpty(subPage)) {
                page = page + "_" + subPage;
            }
            if (!TextUtils.isEmpty(subPosition)) {
                position = position + "_" + subPosition;
            }
            return new SpmTag(node, page, position, pageName);
        }

        @Override
        public String toString() {
            return build().toString();
        }
    }
}
