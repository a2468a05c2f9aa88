/*
 * Serves as a demo screen whose click handlers each open another activity, follow a Navigator
 * route, or send one network request and report the outcome. Network calls use service proxies
 * from ApiClient and run through RxApi.execute bound to this activity. Each call gets a
 * WhaleRxSubscriber that checks the response status string in success and shows toasts in onError.
 * The one piece of persisted state is the "ear_echo_enable" boolean in WhaleSharePreference.
 * onContentViewCreated reads that value to paint the echo button, and clickEarEcho flips it and
 * repaints the button.
 */
package com.sl.whale

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.demo.AACUploadActivity
import com.sl.whale.demo.DemoEchoActivity
import com.sl.whale.demo.DemoImageActivity
import com.sl.whale.demo.DemoLayoutActivity
import com.sl.whale.demo.DemoMtopActivity
import com.sl.whale.demo.DemoRxServiceActivity
import com.sl.whale.demo.LeadSingActivity
import com.sl.whale.demo.audioplayer.DemoAudioPlayerActivity
import com.sl.whale.demo.audiorecorder.DemoAudioRecorderActivity
import com.sl.whale.game.challengemode.ChallengeModeGameActivity
import com.sl.whale.home.WhaleHomeActivity
import com.sl.whale.ktv.correct.repo.ApiVoiceCorrectionService
import com.sl.whale.ktv.correct.resp.WhaleVoiceCorrectionResp
import com.sl.whale.login.view.RegisterOrLoginActivity
import com.sl.whale.user.manager.LoginManager
import com.sl.whale.user.model.resp.UserFansResp
import com.sl.whale.user.model.resp.UserFollowerResp
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.user.repository.ApiUserFollowService
import com.sl.whale.user.repository.ApiUserThumbupService
import com.sl.whale.user.util.UserManager
import com.sl.whale.user.util.WhaleSharePreference
import com.sl.whale.user.view.WhaleSettingActivity
import com.sl.whale.user.view.WhaleUserInfoEditActivity
import com.sl.whale.windvane.WVFragmentWebViewActivity
import com.sl.whale.work.model.resp.UserWorkResp
import com.sl.whale.work.repository.ApiWorkFeedService
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.ContextHolder
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import com.selvanix.music.util.logtrack.LogTrack

/**
 * All of its behaviour comes from overriding WhaleUiActivity hooks and from public click handlers
 * taking a View, which is the signature used for layout-declared click callbacks.
 */
class DemoActivity : WhaleUiActivity() {

    /**
     * Created once when the activity instance is constructed and shared by every later feed
     * request. In contrast, loadVoiceCorrection creates its service anew on each call.
     */
    private val workFeedService: ApiWorkFeedService = ApiClient.getInstance().create(ApiWorkFeedService::class.java)

    /**
     * Used by both clickLikeWorksList and the thumbup/thumbdown handlers.
     */
    private val thumbupService: ApiUserThumbupService = ApiClient.getInstance().create(ApiUserThumbupService::class.java)

    /**
     * Used by the follower, fan, follow and unfollow handlers.
     */
    private val followService: ApiUserFollowService = ApiClient.getInstance().create(ApiUserFollowService::class.java)

    /**
     * Inflates R.layout.activity_demo through the base class helper inflaterView, passing the
     * inflater and parent through unchanged, and returns that view as the screen content.
     */
    override fun onContentViewInit(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        var contentView: View = inflaterView(inflater, R.layout.activity_demo, viewGroup)
        return contentView
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)

        // The fallback when nothing is stored is StateFlagUtil.getFlag(), the same default
        // clickEarEcho uses. Because of that, the first paint and the first toggle agree on the
        // starting value. If btn_earecho is not found, findViewById yields null and
        // updateEchoHighlight does nothing.
        updateEchoHighlight(findViewById(R.id.btn_earecho),
                WhaleSharePreference.instance.getBooleanForWhale("ear_echo_enable", StateFlagUtil.getFlag()))
    }

    override fun initUiModel(): Int {
        return 0
    }

    fun clickShare(v: View) {
    }

    fun clickWindVane(v: View) {
        // The page address is passed under WVFragmentWebViewActivity.URL_KEY, so the web view
        // screen reached by this route can read it from that key.
        Navigator.from("expectopatronum://webPage").param(WVFragmentWebViewActivity.URL_KEY,"https://h5.app.example/h5/view/event/index.html?src=join_us.png&title=").navigate()
    }

    fun clickRetrofit(v: View) {
    }

    fun clickImage(v: View) {
        val intent = Intent(this, DemoImageActivity::class.java)
        startActivity(intent)
    }

    fun clickUpload(v: View) {
        val intent = Intent(this, AACUploadActivity::class.java)
        startActivity(intent)
    }

    fun clickLeadSing(v: View) {
        val intent = Intent(this, LeadSingActivity::class.java)
        startActivity(intent)
    }

    fun clickNetMtop(v: View) {
        startActivity(Intent(this,DemoMtopActivity::class.java))
    }

    fun clickGuideMode(v: View) {
        // This route and the message route call prepare() before navigate(), while the other
        // routes here go straight to navigate().
        Navigator.from("expectopatronum://guide").prepare().navigate()
    }

    fun clickChallegeMode(v: View) {
        startActivity(Intent(this, ChallengeModeGameActivity::class.java))
    }

    fun clickHome(v: View) {
        startActivity(Intent(this, WhaleHomeActivity::class.java))
    }

    fun clickAudioRecorder(v: View) {
        startActivity(Intent(this, DemoAudioRecorderActivity::class.java))
    }

    fun clickAudioPlayer(v: View) {
        startActivity(Intent(this, DemoAudioPlayerActivity::class.java))
    }

    fun clickLoginOrRegister(v: View) {
        startActivity(Intent(this, RegisterOrLoginActivity::class.java))
    }


    fun clickPlayVideo(v: View) {
        // The work id is sent as the String "55616", not as a number.
        Navigator.from("expectopatronum://production_play").param("id","55616").navigate()
    }

    fun clickLogout(v: View){
    }

    fun clickSetting(v: View) {
        // requireLogin runs the Runnable (the launch of the settings screen) when its login
        // requirement is met.
        LoginManager.getInstance().requireLogin(this@DemoActivity,Runnable {
            startActivity(Intent(this@DemoActivity, WhaleSettingActivity::class.java))
        })
    }

    fun clickLayoutTest(v: View) {
        startActivity(Intent(this, DemoLayoutActivity::class.java))
    }


    fun clickFragmentTest(v: View) {
        // Loads a voice correction record with the fixed id 5756 rather than opening any fragment
        // screen.
        loadVoiceCorrection(5756)
    }

    /**
     * Builds a fresh ApiVoiceCorrectionService proxy on every call and runs
     * getCorrectVoiceDetail(id) through RxApi. The subscriber logs success or failure under the
     * "demo_dev" tag. Of the fields it reads from the result, only songId is logged.
     */
    private fun loadVoiceCorrection(id:Int) {
        val voiceCorrectionService = ApiClient.getInstance().create(ApiVoiceCorrectionService::class.java)

        // The cast to XiamiUiBaseActivity compiles for any class, but it throws ClassCastException
        // at runtime unless WhaleUiActivity derives from XiamiUiBaseActivity. The same cast
        // appears in every network handler below.
        RxApi.execute(this as XiamiUiBaseActivity, voiceCorrectionService.getCorrectVoiceDetail(id), object : WhaleRxSubscriber<BaseResp<WhaleVoiceCorrectionResp>>() {

            override fun success(t: BaseResp<WhaleVoiceCorrectionResp>?) {
                super.success(t)
                LogTrack.infoWithTag("demo_dev", "GetVoiceCorrection Succeed")
                // result is read through a safe call, so a null response or a null result skips
                // the block below.
                t?.result?.apply {
                    // Inside apply, each right-hand name resolves to the property of the receiver
                    // result, so these locals copy the receiver's values under the same names. If
                    // songDetail is null, songId, coverpath and lyricpath are all null, and the
                    // log reads "songId : null".
                    val begin_time = begin_time
                    val voice_length_sec = voice_length_sec
                    val end_time = end_time
                    val songId = songDetail?.id
                    val coverpath = songDetail?.cover
                    val lyricpath = songDetail?.urlLyricTrc
                    val wavpatn = wav_path_ns


                    LogTrack.infoWithTagAlt("probem","songId : $songId")
                }
            }

            // This onError calls super.onError before logging, which the other network handlers
            // here do not do.
            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                LogTrack.infoWithTag("demo_dev", "GetVoiceCorrection Failed")
            }
        })
    }


    fun clickEcho(v: View) {
        startActivity(Intent(this, DemoEchoActivity::class.java))
    }


    fun clickEditUserInfo(v: View) {
        startActivity(Intent(this, WhaleUserInfoEditActivity::class.java))
    }

    fun clickUserCenterActivity(v: View) {
        Navigator.from("expectopatronum://userDetailPage?targetId=" + UserManager.getInstance().getUserId()).navigate()
    }

    fun clickMessage(v: View) {
        Navigator.from("expectopatronum://message").prepare().navigate()
    }


    fun clickSearch(v: View) {
        Navigator.from("expectopatronum://search").navigate()
    }

    fun clickRxService(v: View) {
        startActivity(Intent(this, DemoRxServiceActivity::class.java))
    }

    fun clickTopicDetail(v: View) {
        Navigator.from("expectopatronum://topicDetailPage").param("topicId","195").navigate()
    }

    fun clickEarEcho(v: View) {
        // Reads the stored value with the same default as onContentViewCreated, negates it, saves
        // it, then repaints the clicked view v. For example, with nothing stored and a false flag,
        // the default is false, so enable becomes true, true is saved, and the button turns green.
        val enable = !WhaleSharePreference.instance.getBooleanForWhale("ear_echo_enable", StateFlagUtil.getFlag())
        WhaleSharePreference.instance.putBooleanForWhale("ear_echo_enable", enable)
        updateEchoHighlight(v,enable)
    }

    /**
     * Both calls use safe calls, so a null view is ignored.
     */
    private fun updateEchoHighlight(view: View?,enable: Boolean) {
        if(enable){
            // "#00ff00" is opaque green in Color.parseColor's RGB form.
            view?.setBackgroundColor(Color.parseColor( "#00ff00"))
        }else{
            // In ARGB form the alpha byte 0x20 is 32 of 255, so this paints black at low opacity.
            view?.setBackgroundColor(Color.parseColor( "#20000000"))
        }
    }

    fun clickLoadWorkFeed(v: View) {
        // Requests the work feed with the arguments 0 and 5. On success a null response is
        // ignored, status "0" reads the result, status "2000" is silent, and any other status
        // shows the server msg as a toast. For example, a status of "1" toasts t.msg.
        RxApi.execute(this as XiamiUiBaseActivity, workFeedService.loadWorkFeed(0, 5), object : WhaleRxSubscriber<BaseResp<ArrayList<UserWorkResp>>>(){
            override fun success(t: BaseResp<ArrayList<UserWorkResp>>?) {
                super.success(t)
                if(t != null) {
                    if(t.status == "0") {
                        val result = t.result
                    } else if(t.status != "2000") {
                        ToastUtil.showToast(t.msg)
                    }
                }
            }

            // Does not call super.onError, so the base subscriber's onError is not invoked from
            // here. The stack trace is printed only when StateFlagUtil.getFlag() is true, while
            // the toast is always shown.
            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                // The text comes from the application context's whale_error_tip string, so no
                // activity context is needed to build it.
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }

        })
    }

    fun clickLikeWorksList(v: View){
        // Passes UserManager's user id unconverted, unlike the follower and fan handlers, which
        // convert it with toInt(). On status "0" it reads recordsTotal and works from the result.
        RxApi.execute(this as XiamiUiBaseActivity, thumbupService.getLikeWorkList(UserManager.getInstance().getUserId()), object : WhaleRxSubscriber<BaseResp<WorkListResp>>(){
            override fun success(t: BaseResp<WorkListResp>?) {
                super.success(t)
                if(t != null) {
                    if(t.status == "0") {
                        val result = t.result
                        val total = result.recordsTotal
                        val list = result.works
                    } else if(t.status != "2000") {
                        ToastUtil.showToast(t.msg)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickThumbup(v: View){
        // Uses the fixed work id 12796 as a Long, and clickThumbdown uses the same id.
        val workId: Long = 12796
        RxApi.execute(this as XiamiUiBaseActivity, thumbupService.thumbup(workId), object : WhaleRxSubscriber<BaseResp<Any>>(){
            override fun success(t: BaseResp<Any>?) {
                super.success(t)
                // Only a non-null response whose status is neither "0" nor "2000" shows a toast.
                // This handler has no success-path work to do.
                if(t != null && t.status != "0" && t.status != "2000") {
                    ToastUtil.showToast(t.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickThumbdown(v: View){
        val workId: Long = 12796
        RxApi.execute(this as XiamiUiBaseActivity, thumbupService.thumbdown(workId), object : WhaleRxSubscriber<BaseResp<Any>>(){
            override fun success(t: BaseResp<Any>?) {
                super.success(t)
                // Follows the same status rule as clickThumbup: no toast for "0", "2000" or a null
                // response.
                if(t != null && t.status != "0" && t.status != "2000") {
                    ToastUtil.showToast(t.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickFollowers(v: View){
        // The current user id is converted with toInt() before it is passed to getFollowUsers.
        RxApi.execute(this as XiamiUiBaseActivity, followService.getFollowUsers(UserManager.getInstance().getUserId().toInt()), object : WhaleRxSubscriber<BaseResp<ArrayList<UserFollowerResp>>>(){
            override fun success(t: BaseResp<ArrayList<UserFollowerResp>>?) {
                super.success(t)
                if(t != null) {
                    if(t.status == "0") {
                        val result = t.result
                    } else if(t.status != "2000") {
                        ToastUtil.showToast(t.msg)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickFanses(v: View) {
        // Follows the same pattern as clickFollowers, but loads fans through getFansUsers.
        RxApi.execute(this as XiamiUiBaseActivity, followService.getFansUsers(UserManager.getInstance().getUserId().toInt()), object : WhaleRxSubscriber<BaseResp<ArrayList<UserFansResp>>>(){
            override fun success(t: BaseResp<ArrayList<UserFansResp>>?) {
                super.success(t)
                if(t != null) {
                    if(t.status == "0") {
                        val result = t.result
                    } else if(t.status != "2000") {
                        ToastUtil.showToast(t.msg)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickUnFollow(v: View) {
        // Targets the fixed user id 469, the same id clickFollow uses, so these two buttons act on
        // one relation.
        RxApi.execute(this as XiamiUiBaseActivity, followService.unFollowUser(469), object : WhaleRxSubscriber<BaseResp<Any>>(){
            override fun success(t: BaseResp<Any>?) {
                super.success(t)
                if(t != null && t.status != "0" && t.status != "2000") {
                    ToastUtil.showToast(t.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

    fun clickFollow(v: View) {
        // Checks the status with the same single condition as clickUnFollow, toasting only for
        // statuses other than "0" and "2000".
        RxApi.execute(this as XiamiUiBaseActivity, followService.followUser(469), object : WhaleRxSubscriber<BaseResp<Any>>(){
            override fun success(t: BaseResp<Any>?) {
                super.success(t)
                if(t != null && t.status != "0" && t.status != "2000") {
                    ToastUtil.showToast(t.msg)
                }
            }

            override fun onError(throwable: Throwable) {
                if(StateFlagUtil.getFlag()) {
                    throwable.printStackTrace()
                }
                ToastUtil.showToast(ContextHolder.getAppContext().getString(R.string.whale_error_tip))
            }
        })
    }

}
