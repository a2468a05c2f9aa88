/*
 * Response holding the list of hot words plus an scm string.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import java.io.Serializable;
import java.util.List;

public class HotWordsResp implements Serializable {

    public List<HotWord> hotWords;

    public String scm;

}
