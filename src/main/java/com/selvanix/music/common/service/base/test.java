package com.selvanix.music.common.service.base;

/**
 * 常用基础服务
 */
public class test {
}
