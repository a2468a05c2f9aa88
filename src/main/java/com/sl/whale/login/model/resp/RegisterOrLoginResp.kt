package com.sl.whale.login.model.resp

import com.sl.whale.user.model.User

/**
 * @ClassName: RegisterOrLoginResp
 * @Description: 注册或登录返回结果
 */
class RegisterOrLoginResp : User() {
}
