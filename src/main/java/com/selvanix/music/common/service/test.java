package com.selvanix.music.common.service;

/**
 * a. Base Service 接口定义 <br/>
 * b. Business Service 接口定义
 */
public class test {
}
