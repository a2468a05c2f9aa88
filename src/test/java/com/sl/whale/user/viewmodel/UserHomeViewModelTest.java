/*
 * Loads a user's home page through the view model against the API server and checks the info,
 * title and works cells. It then unfollows and follows that user with FollowUtil. Each time it
 * waits for a FollowChangeEvent on EventBus2 and refreshes the home to see the follow flag and fan
 * count change. The test registers itself as a subscriber for the duration, and tearDown
 * unregisters it and stops the server.
 */
package com.sl.whale.user.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvanix.music.eventcenter.EventBus2;
import com.sl.whale.TheApplication;
import com.sl.whale.comment.ui.ServerSession;
import com.sl.whale.user.cell.model.UserHomeTitleModel;
import com.sl.whale.user.cell.model.WhaleUserWorksCellModel;
import com.sl.whale.user.event.FollowChangeEvent;
import com.sl.whale.user.model.UserHomePO;
import com.sl.whale.user.util.FollowUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** The user home page's data: a user's info and works from the API server, and following them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class UserHomeViewModelTest {

    private ApiServer server;
    /**
     * onFollowChange appends to this list, and the test uses its size to know when each async
     * follow call has finished.
     */
    private final List<FollowChangeEvent> followEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.startForApp();
    }

    @After
    public void tearDown() {
        // Unregistering keeps the bus from holding this test instance into later tests.
        EventBus2.getInstance().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onFollowChange(FollowChangeEvent event) {
        followEvents.add(event);
    }

    @Test
    public void loadsHomeAndWorksThenFollowChangesTheHome() throws Exception {
        // The first sign-in only provides the singer's id. The second leaves the following user
        // signed in, so the home below is seen with is_concerned 1.
        String singer = ServerSession.signIn(server, "13800000001").getUserid();   // 海边的鲸, two works
        ServerSession.signIn(server, "13800000002");                                // 小夜曲 follows 海边的鲸
        // Registering after the sign-ins means the list counts from the first FollowUtil call.
        EventBus2.getInstance().register(this);

        UserHomeViewModel viewModel = new UserHomeViewModel(singer);
        viewModel.loadUserHome();
        ServerSession.await(() -> viewModel.getWorksLiveData().getValue() != null);
        // The page list holds the home at index 0, a title whose subtitle "2" equals the number of
        // works at index 1, and the works cell at index 2.
        ArrayList<Object> page = viewModel.getWorksLiveData().getValue();
        UserHomePO home = (UserHomePO) page.get(0);
        assertEquals("海边的鲸", home.getName());
        assertEquals(Integer.valueOf(1), home.is_concerned());
        assertEquals(2, home.getConcernFansCount());
        assertEquals("2", ((UserHomeTitleModel) page.get(1)).getSubTitle());
        assertEquals(2, ((WhaleUserWorksCellModel) page.get(2)).getRowList().size());

        new FollowUtil().unfollow(Long.parseLong(singer));
        ServerSession.await(() -> followEvents.size() == 1);
        assertFalse(followEvents.get(0).isFollow());
        // Unfollowing takes the fan count from 2 to 1 and clears is_concerned.
        home = refreshed(viewModel, singer);
        assertEquals(Integer.valueOf(0), home.is_concerned());
        assertEquals(1, home.getConcernFansCount());

        // Following again restores both values, so the pair of calls is symmetric.
        new FollowUtil().follow(Long.parseLong(singer));
        ServerSession.await(() -> followEvents.size() == 2);
        assertTrue(followEvents.get(1).isFollow());
        home = refreshed(viewModel, singer);
        assertEquals(Integer.valueOf(1), home.is_concerned());
        assertEquals(2, home.getConcernFansCount());
    }

    private static UserHomePO refreshed(UserHomeViewModel viewModel, String userId) throws Exception {
        // The old value is cleared first, so the await cannot return the stale home from before
        // the refresh.
        viewModel.getUserHomeData().setValue(null);
        viewModel.refreshUserHome(userId);
        ServerSession.await(() -> viewModel.getUserHomeData().getValue() != null);
        return viewModel.getUserHomeData().getValue();
    }
}
