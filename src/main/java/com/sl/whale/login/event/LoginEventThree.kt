package com.sl.whale.login.event

import com.selvanix.music.eventcenter.IEvent

/**
 * @OverView 登录EventBus
 */
class LoginEventThree : IEvent
