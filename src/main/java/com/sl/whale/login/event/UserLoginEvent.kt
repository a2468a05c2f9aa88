package com.sl.whale.login.event

/**
 * A user was set as the signed-in user (an update of the user info).
 */
class UserLoginEvent : UpdateUserInfoEvent()
