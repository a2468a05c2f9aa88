/*
 * Keeps a single deferred action that runs once the user has logged in. requireLogin runs the
 * action right away if a token and user id exist. Otherwise it stores the action in pendingAction
 * and opens RegisterOrLoginActivity. Later, runPendingAction posts the stored action to the main
 * handler and clears it, and clearPendingAction drops it. The shared singleton holds
 * pendingAction, so a second requireLogin call made before login replaces the first action.
 */
package com.sl.whale.user.manager

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.sl.whale.login.view.RegisterOrLoginActivity
import com.sl.whale.user.util.TokenManager
import com.sl.whale.user.util.UserManager
import com.selvanix.music.util.ProcessUtil

/**
 * 登录管理器，方便实现 require login 功能
 * 将需要登录之后再执行的操作保存，再登陆成功之后立刻去执行该操作
 */
class LoginManager private constructor() {
    private var pendingAction: Runnable? = null

    val isLoggedIn: Boolean
        /**
         * Without the JvmName, this getter and fun isLoggedIn() would both compile to isLoggedIn()
         * and clash on the JVM.
         */
        @JvmName("loggedIn") get() = isLoggedIn()

    fun isLoggedIn(): Boolean {
        val tokenStr= TokenManager.instance.getToken()
        val userId= UserManager.instance.getUserId()
        // A token of a single space counts as logged out, as does an empty token or an empty user
        // id.
        return " " != tokenStr && !TextUtils.isEmpty(tokenStr) && !TextUtils.isEmpty(userId)
    }

    /**
     * 判断是否需要登录，如果需要登录，则登录后自动执行之前的方法
     *
     * @param context
     * @param runnable 需要在登录后自动执行的方法
     */
    fun requireLogin(context: Context, runnable: Runnable) {
        if (isLoggedIn()) {
            runnable.run()
            return
        }
        pendingAction = runnable
        // With redirect false, only a user who is not logged in is sent to the login page.
        loginOrRedirect(context, false)
    }

    /**
     * 将之前需要执行的方法立即去执行
     */
    fun runPendingAction() {
        // The action is cleared after posting, so each stored action runs at most once.
        val temp: Runnable? = pendingAction
        if (null != temp) {
            // Posting, rather than calling run(), makes the action execute on the main thread
            // after the current message finishes.
            ProcessUtil.mainHandler.post(temp)
        }
        pendingAction = null
    }

    fun clearPendingAction() {
        pendingAction = null
    }

    fun justLogin(context: Context) {
        loginOrRedirect(context, true)
    }

    /**
     * A user who is not logged in always gets the login page. A logged-in user is logged out and
     * sent there only when redirect is true, which is what justLogin passes.
     */
    fun loginOrRedirect(context: Context, redirect: Boolean) {
        // 判断是否已经登陆
        if (isLoggedIn()) {
            if (redirect) {
                userLogout()

                // 如果已经登陆了，需要注销一下，并且跳转到登陆页
                val intent= Intent(context,RegisterOrLoginActivity::class.java)
                // NEW_TASK is set because context may be something other than an Activity, and
                // starting an activity from such a context requires this flag.
                intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } else {
            val intent= Intent(context,RegisterOrLoginActivity::class.java)
            intent.flags= Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    fun userLogout() {
        UserManager.instance.clearUser()
        TokenManager.instance.setToken(null)
    }

    companion object {
        /**
         * Renaming the getter keeps it from clashing on the JVM with the companion's
         * getInstance().
         */
        @get:JvmName("instanceLazy")
        val instance: LoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }

        @JvmStatic
        fun getInstance(): LoginManager = instance

        @JvmStatic
        fun getInstanceLazy(): LoginManager = instance
    }

    val isPendingActionEmpty: Boolean
        get() = pendingAction == null
}
