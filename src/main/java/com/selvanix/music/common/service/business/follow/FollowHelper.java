/*
 * Sends follow and unfollow requests for a user through the friend repository and, when a request
 * succeeds, posts a FollowUserEvent with the new state and user id and shows a toast. getInstance
 * hands out one shared instance, and follow picks one of the two request methods from its flag.
 * The calls return at once. Only the success callback is overridden, so the event and toast come
 * from that callback alone.
 */
package com.selvanix.music.common.service.business.follow;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.mtop.repository.friend.MtopFriendRepository;
import com.selvanix.music.common.service.business.mtop.repository.friend.response.AddFollowResp;
import com.selvanix.music.common.service.business.mtop.repository.friend.response.UnFollowResp;
import com.selvanix.music.common.service.business.rxapi.RxApi;
import com.selvanix.music.common.service.business.rxapi.RxSubscriber;
import com.selvanix.music.common.service.event.common.FollowUserEvent;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.util.ToastUtil;

public class FollowHelper {
    private static FollowHelper instance = null;

    public static FollowHelper getInstance() {
        // Creation happens under the class lock so that concurrent first calls share one instance.
        // Every call takes the lock, even after the instance exists.
        synchronized (FollowHelper.class) {
            if (instance == null) {
                instance = new FollowHelper();
            }
        }
        return instance;
    }

    private FollowHelper() {
    }

    /**
     * true adds a follow and false removes it, e.g. follow(false, 42) unfollows user 42.
     */
    public void follow(boolean isFollow,long userId) {
        if (isFollow) {
            addFollow(userId);
        } else {
            unFollow(userId);
        }
    }

    public void addFollow(final long userId) {
        RxApi.execute(new MtopFriendRepository().addFollow(userId), new RxSubscriber<AddFollowResp>(){
            @Override
            protected void success(AddFollowResp addFollowResp) {
                EventBus2.getInstance().post(new FollowUserEvent(true, userId));
                ToastUtil.showToast(R.string.followed);
            }
        });
    }

    public void unFollow(final long userId) {
        RxApi.execute(new MtopFriendRepository().unFollow(userId), new RxSubscriber<UnFollowResp>(){
            @Override
            protected void success(UnFollowResp unFollowResp) {
                EventBus2.getInstance().post(new FollowUserEvent(false, userId));
                ToastUtil.showToast(R.string.not_followed);
            }
        });
    }
}
