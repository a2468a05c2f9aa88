/*
 * One hot search word parsed from JSON; equals and hashCode use only the word text.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotWord implements Serializable {
    @JSONField(name = "hotwordType")
    public String hotwordType;
    @JSONField(name = "word")
    public String word;
    @JSONField(name = "highlight")
    public boolean highlight;
    public String logo;

    /**
     * Two objects of the same class with the same word are equal, so hot words that differ only in
     * type, highlight or logo count as one in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null) {
            return false;
        }
        if (this == o) {
            ret = true;
        } else if (getClass() == o.getClass()) {
            HotWord p = (HotWord) o;
            ret = p.word.equals(this.word);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return word.hashCode();
    }

}
