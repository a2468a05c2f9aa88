/*
 * Activity data of a song search, carrying one poplayer string.
 */
package com.selvanix.music.common.service.business.mtop.repository.search.response;

import java.io.Serializable;

public class SearchActivityData implements Serializable {

	public String poplayer;

}
