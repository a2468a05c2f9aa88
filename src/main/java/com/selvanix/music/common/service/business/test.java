package com.selvanix.music.common.service.business;

/**
 * 业务Service
 */
public class test {
}
