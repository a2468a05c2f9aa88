/*
 * Shows a topic's header: title, owner avatar and name, work count, a collapsible description and
 * a follow toggle. The topic id comes from the bundle, TopicDetailHeadViewModel loads the info,
 * and a LiveData observer fills the views and records the owner's user id. Follow state lives in
 * mFollowed and changes only through changeFollowStatus. That method is fed either by the loaded
 * info or by FollowChangeEvents on EventBus2, which the fragment joins in onContentViewCreated and
 * leaves in onDestroyView.
 */
package com.sl.whale.topic.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.sl.wh2599ale.R
import com.sl.whale.base.WhaleUiFragment
import com.sl.whale.topic.viewmodel.TopicDetailHeadViewModel
import com.sl.whale.topic.repository.resp.TopicInfoResp
import com.sl.whale.user.event.FollowChangeEvent
import com.sl.whale.user.util.FollowUtil
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.image.view.RemoteImageView
import com.selvanix.music.ktx.core.LazyUtils
import com.selvanix.music.navigator.Navigator
import com.selvanix.music.util.StateFlagUtil
import com.selvanix.music.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicDetailHeadFragment: WhaleUiFragment(), View.OnClickListener {

    private lateinit var mTitle: TextView
    private lateinit var mAvatar: RemoteImageView
    private lateinit var mName: TextView
    private lateinit var mFollowStatus: ImageView
    private lateinit var mCount: TextView
    private lateinit var mContent: TextView
    private lateinit var mTextMore: ImageButton

    private var mFollowed = false
    /**
     * Owner id taken from launch_user_id; 0 means unknown, and gotoUserDetailPage does nothing in
     * that case.
     */
    private var mUserId = 0L
    private var mTopicId = ""

    /**
     * Collapsed height of the description; clickTextMore toggles maxLines between this and
     * Int.MAX_VALUE.
     */
    private val mContentMaxLineCount = 2

    /**
     * Created on first use and scoped to this fragment rather than its activity.
     */
    private val mTopicDetailHeadViewModel by LazyUtils.createLazy {
        ViewModelProviders.of(this).get(TopicDetailHeadViewModel::class.java)
    }

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflaterView(inflater, R.layout.whale_fragment_topic_detail_head, container)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        EventBus2.getInstance().register(this)
        // The observer runs on each emission while the fragment is at least started, and a null
        // value leaves the views as they are. The click listeners are attached only here, so the
        // name, avatar and more button do nothing before the first info arrives.
        mTopicDetailHeadViewModel.getTopicInfoLiveData().observe(this, Observer<TopicInfoResp> {
            if (it != null){
                val imageOptions = ImageOptions()
                imageOptions.setResizeWidth(20)
                imageOptions.setResizeHeight(20)
                ImageLoader.display(mAvatar, it.head_file, imageOptions)
                // Only a non-null is_concerned updates the icon: 1 means followed, and anything
                // else means not followed.
                it.is_concerned?.let {
                    changeFollowStatus(it == 1)
                }
                mTitle.text = it.topic_name
                mName.text = it.name
                mCount.text = it.recordsTotal.toString() + "个作品"
                mContent.text = it.topic_desc
                if (isTextMoreOverFlowed()){
                    mTextMore.visibility = View.VISIBLE
                }else{
                    mTextMore.visibility = View.GONE
                }
                // Parsed with toLong, so the id must be a decimal number string.
                it.launch_user_id?.let {
                    mUserId = it.toLong()
                }
                mName.setOnClickListener{gotoUserDetailPage()}
                mAvatar.setOnClickListener{gotoUserDetailPage()}
                mTextMore.setOnClickListener{clickTextMore()}
            }
        })
        // Needs initBundle to have set mTopicId first. With an empty id nothing is loaded, and the
        // toast shows only when StateFlagUtil's flag is set.
        if (mTopicId.isNotEmpty()){
            mTopicDetailHeadViewModel.loadTopicInfo(mTopicId)
        }else{
            if(StateFlagUtil.getFlag()){
                ToastUtil.showToast("topic id is null!")
            }
        }

    }

    override fun onDestroyView() {
        // Paired with the register call in onContentViewCreated, so the fragment stops receiving
        // events once its view is gone.
        EventBus2.getInstance().unregister(this)
        super.onDestroyView()
    }

    private fun isTextMoreOverFlowed(): Boolean{
        return mContent.lineCount > mContentMaxLineCount
    }

    private fun clickTextMore(){
        // Example: when the description is collapsed at 2 lines, a tap sets unlimited lines and
        // shows the fold icon. The next tap finds maxLines not equal to 2 and collapses it back.
        if (mContent.maxLines == mContentMaxLineCount){
            mContent.maxLines = Int.MAX_VALUE
            mTextMore.setImageResource(R.drawable.whale_text_fold)
        }else{
            mContent.maxLines = mContentMaxLineCount
            mTextMore.setImageResource(R.drawable.whale_text_more)
        }
    }

    override fun initView() {
        super.initView()
        view?.let {
            mTitle = it.findViewById(R.id.topic_title)
            mAvatar = it.findViewById(R.id.avatar)
            mName = it.findViewById(R.id.topic_name)
            mFollowStatus = it.findViewById(R.id.follow_status)
            mCount = it.findViewById(R.id.count)
            mContent = it.findViewById(R.id.content)
            mTextMore = it.findViewById(R.id.text_more)
        }
    }

    override fun initListener() {
        super.initListener()
        mFollowStatus.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.follow_status -> clickFollowButton()
        }
    }

    private fun changeFollowStatus(follow: Boolean){
        mFollowed = follow
        if (follow){
            mFollowStatus.setImageResource(R.drawable.whale_followed)
        }else{
            mFollowStatus.setImageResource(R.drawable.whale_follow)
        }
    }

    /**
     * Only issues the request; the icon changes when a FollowChangeEvent for mUserId reaches
     * onEventMain.
     */
    private fun clickFollowButton(){
        val followUtil = FollowUtil()
        if (mFollowed){
            followUtil.unfollow(mUserId)
        }else{
            followUtil.follow(mUserId)
        }
    }

    private fun gotoUserDetailPage(){
        if (mUserId != 0L){
            Navigator.build("expectopatronum://userDetailPage")
                .putParam("targetId", mUserId)
                .navigate()
        }
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        mTopicId = getParams().getString("topicId", "")
    }

    override fun initUiModel(): Int {
        return 4
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMain(event: FollowChangeEvent) {
        // Events for other users are ignored, and any matching event updates the icon wherever it
        // was posted.
        if (event.id == mUserId){
            changeFollowStatus(event.follow)
        }
    }
}
