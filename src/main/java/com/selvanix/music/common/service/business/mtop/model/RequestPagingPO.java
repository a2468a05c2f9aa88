/*
 * Public fields only; both stay 0 until set.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

/**
 * 请求包中的分页对象: the page asked for and its size.
 */
public class RequestPagingPO implements Serializable {
    public int page;
    public int pageSize;
}
