/*
 * Holds the current user, visitor and level info as in-memory singleton state and mirrors each to
 * a JSON file through FileManager's config cache. The load methods read those files, and for user
 * and visitor fall back to a Java-serialized file in the app's private files. The load methods
 * only return values, so a caller must pass them to setUser, setVisiter or setUserStatus to make
 * them current. Setters post events on EventBus2 so screens can reread the state. Also stores the
 * phone through DataStoreHelper and maps a level string to avatar drawables.
 */
package com.sl.whale.user.util

import com.google.gson.Gson
import com.sl.wh2599ale.R
import com.sl.whale.datastore.DataStoreHelper
import com.sl.whale.init.BaseApplication
import com.sl.whale.login.event.UserLoginEvent
import com.sl.whale.login.event.UserLogoutEvent
import com.sl.whale.user.event.UserEvent
import com.sl.whale.user.event.UserStatusEvent
import com.sl.whale.user.model.User
import com.sl.whale.user.model.UserLevelInfo as UserStatus
import com.sl.whale.user.model.Visiter
import com.selvanix.flow.async.MajorAsync
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.NetworkUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.io.Serializable

class UserManager private constructor() {

    private val TAG = "UserManager"

    companion object {
        /**
         * The getter is renamed so it does not clash with the explicit getInstance() on the JVM;
         * Java callers use getInstance().
         */
        @get:JvmName("instanceLazy")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserManager() }

        @JvmStatic
        fun getInstance(): UserManager = instance
    }

    private val gson = Gson()
    /**
     * These start as default objects, not null, until a setter replaces them.
     */
    private var user = User()
    private var visiter = Visiter()
    private var userStatus = UserStatus()

    fun getUser(): User {
        return user
    }

    fun getVisiter(): Visiter {
        return visiter
    }

    fun getUserStatus(): UserStatus {
        return userStatus
    }

    /**
     * 空函数
     */
    fun doNothing() {

    }

    /**
     * Asks the screens that show the user's level and avatar to read them again (a UserEvent).
     */
    fun refresh() {
        EventBus2.getInstance().post(UserEvent())
    }

    /**
     * Replaces and saves the status unless the current one has exp and the new one has the default
     * exp; in that case the call does nothing.
     */
    fun setUserStatus(userStatus: UserStatus) {
        if (!this.userStatus.hasExp() || !userStatus.isDefaultExp) {
            this.userStatus = userStatus
            saveUserStatus(userStatus)
        }
    }

    /**
     * The field is assigned before setUserStatus runs, so that check compares the new status with
     * itself and only decides whether to save. A new status with exp and default exp is kept in
     * memory but not written. A null argument throws here, and UserStatusEvent is posted in every
     * other case.
     */
    fun updateUserStatus(userStatus: UserStatus?) {
        this.userStatus = userStatus!!
        setUserStatus(this.userStatus)
        LogTrack.infoWithTag(TAG, "updateUserStatus send update " + this.getUserStatus().toString())
        EventBus2.getInstance().post(UserStatusEvent())
    }

    private fun saveUserStatus(userStatus: UserStatus?) {
        if (userStatus != null) {
            FileManager.instance.writeCacheAsync(gson.toJson(userStatus), "user_status")
        }
    }

    /**
     * Parse failures yield a fresh default; the result is not stored in userStatus.
     */
    fun loadUserStatus(): UserStatus {
        return try {
            gson.fromJson(FileManager.instance.readCache("user_status"), UserStatus::class.java)
        } catch (exception: Exception) {
            UserStatus()
        }
    }

    fun getUserId(): String {
        return getUser().userid
    }

    /**
     * Renamed on the JVM because its default getter name would clash with getUserId().
     */
    val userId: String
        @JvmName("userId") get() = getUserId()

    val userLevelInfo: UserStatus
        get() = userStatus

    fun getToken(): String = TokenManager.instance.getToken()

    fun getVisiterId(): String {
        return getVisiter().userid
    }

    fun getVisiterToken(): String {
        return getVisiter().usertoken
    }

    /**
     * Returns true when it handled the tap itself, with a toast or the guide screen. It returns
     * false only with a network and a user who is not new. The network check comes first.
     */
    fun checkNetworkAndLogin(): Boolean {
        var networkLogin = true
        if (NetworkUtil.isNoNetwork()) {
            ToastUtil.showToast(R.string.whale_nonetwork_tip)
        } else if (getUserStatus().isNewUser) {
            Navigator
                .toUrl("expectopatronum://guide")
                .build()
                .navigate()
        } else {
            networkLogin = false
        }
        return networkLogin
    }

    fun getUserName(): String {
        return getUser().name
    }

    fun getHeadFile(): String {
        return getUser().headFile
    }

    /**
     * saveUser blanks the token on this same object before the async write, so the kept user also
     * has an empty token afterwards. The login event is posted before that.
     */
    fun setUser(user: User) {
        this.user = user
        EventBus2.getInstance().post(UserLoginEvent())
        saveUser(user, "user")
    }

    fun setVisiter(visiter: Visiter) {
        this.visiter = visiter
        saveVisiter(visiter, "visiter")
    }

    /**
     * Visitor and status stay as they are; only the user and its file are reset.
     */
    fun clearUser() {
        this.user = User()
        EventBus2.getInstance().post(UserLogoutEvent())
        FileManager.instance.deleteCache("user")
    }

    /**
     * Changes memory only; nothing is saved.
     */
    fun setHeadFile(headFile: String) {
        user.headFile = headFile
    }

    private fun saveUser(user: User, key: String) {
        user.token = ""
        FileManager.instance.writeCacheAsync(gson.toJson(user), key)
    }

    /**
     * When JSON parsing throws, the legacy serialized file with the same key is tried and its
     * object cast to User; a failed legacy read gives null.
     */
    fun loadUserFromCache(fileName: String): User? {
        return try {
            gson.fromJson(FileManager.instance.readCache(fileName), User::class.java)
        } catch (e: Exception) {
            LogTrack.errorWithTag("getDataFromCache file is :$fileName", e.toString())
            return loadLegacyUser(fileName) as User?
        }
    }

    private fun saveVisiter(visiter: Visiter, key: String) {
        FileManager.instance.writeCacheAsync(gson.toJson(visiter), key)
    }

    fun loadVisiterFromCache(fileName: String): Visiter? {
        return try {
            gson.fromJson(FileManager.instance.readCache(fileName), Visiter::class.java)
        } catch (e: Exception) {
            LogTrack.errorWithTag("getVisiterFromCache file is :$fileName", e.toString())
            return loadLegacyUser(fileName) as Visiter?
        }
    }

    /**
     * Reads one object from the app's private files under toSafeFileName(key); any failure is
     * logged and yields null.
     */
    private fun loadLegacyUser(key: String): Serializable? {
        var serializable: Serializable? = null
        val name = toSafeFileName(key)
        try {
            val fileInputStream: FileInputStream = BaseApplication.getInstance().openFileInput(name)
            val objectInputStream = ObjectInputStream(fileInputStream)
            serializable = objectInputStream.readObject() as Serializable
            objectInputStream.close()
            fileInputStream.close()
        } catch (e: Exception) {
            LogTrack.errorWithTag("getOldDataFromCache file is :$key", e.toString())
        }
        return serializable
    }

    fun savePhone(phone: String) {
        MajorAsync.execute {
            DataStoreHelper.getInstance().putString2("phone", phone)
        }
    }

    /**
     * The callback runs on an IO thread, not the main thread, and a stored null arrives as an
     * empty string; the Observable never emits, so the callback is the only output.
     */
    fun loadPhone(iGetUsesInfo: IGetUsesInfo) {
        Observable.create<String> {
            val phone = DataStoreHelper.getInstance().getString2("phone", "") ?: ""
            iGetUsesInfo.getPhone(phone)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    interface IGetUsesInfo {
        fun getPhone(phone: String)
    }

    /**
     * Changes memory only; the saved status file keeps the old value.
     */
    fun clearUserStatusToken() {
        userStatus.currentRedPacket = ""
    }

    /**
     * Both maps send "0" to the only-home drawable, and any other string outside "1" to "9" to
     * level ten.
     */
    fun getHomeAvatar(): Int {
        return getHomeAvatarRes(getUserStatus().level)
    }

    fun getOnlyHomeAvatar(): Int {
        return getOnlyHomeAvatarRes(getUserStatus().level)
    }

    fun getOnlyHomeAvatarRes(lv: String): Int {
        return when (lv) {
            "0" -> R.drawable.whale_only_home_avatar_lv_zero
            "1" -> R.drawable.whale_only_home_avatar_lv_one
            "2" -> R.drawable.whale_only_home_avatar_lv_two
            "3" -> R.drawable.whale_only_home_avatar_lv_three
            "4" -> R.drawable.whale_only_home_avatar_lv_four
            "5" -> R.drawable.whale_only_home_avatar_lv_five
            "6" -> R.drawable.whale_only_home_avatar_lv_six
            "7" -> R.drawable.whale_only_home_avatar_lv_seven
            "8" -> R.drawable.whale_only_home_avatar_lv_eight
            "9" -> R.drawable.whale_only_home_avatar_lv_nine
            else -> R.drawable.whale_only_home_avatar_lv_ten
        }
    }

    fun getHomeAvatarRes(lv: String): Int {
        return when (lv) {
            "0" -> R.drawable.whale_only_home_avatar_lv_zero
            "1" -> R.drawable.whale_home_avatar_lv_one
            "2" -> R.drawable.whale_home_avatar_lv_two
            "3" -> R.drawable.whale_home_avatar_lv_three
            "4" -> R.drawable.whale_home_avatar_lv_four
            "5" -> R.drawable.whale_home_avatar_lv_five
            "6" -> R.drawable.whale_home_avatar_lv_six
            "7" -> R.drawable.whale_home_avatar_lv_seven
            "8" -> R.drawable.whale_home_avatar_lv_eight
            "9" -> R.drawable.whale_home_avatar_lv_nine
            else -> R.drawable.whale_home_avatar_lv_ten
        }
    }
}
