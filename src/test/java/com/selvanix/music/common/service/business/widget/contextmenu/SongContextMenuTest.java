/*
 * Checks the song context menu end to end: fake song services are registered as service proxies, a
 * SongListMenuHandler builds its items for a Song parsed from JSON, and BaseListContextMenu shows
 * them in a host activity. The fakes write into static lists. setUp empties those lists and
 * registers the fakes, and tearDown clears both registrations, so one test's state does not reach
 * the next. The first test opens the real dialog and clicks a row. The second builds the menu
 * directly with the song marked off the shelf and calls onMenuItemClicked itself.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyRegistry;
import com.alibaba.fastjson.JSON;
import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.commoninterface.ISongListMenuOptService;
import com.selvanix.music.common.service.commoninterface.ISongOptService;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.commoninterface.utils.SongOptServiceUtil;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SongContextMenuTest {

    /**
     * Minimal host activity whose content is an empty FrameLayout, so the menu dialog has an
     * activity to attach to without any page layout.
     */
    public static class Host extends XiamiUiBaseActivity {
        @Override
        protected View onContentViewInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(this);
        }
    }

    /** The app's song services: the song is a favourite, and what is queued is recorded. */
    static final List<Song> queuedNext = new ArrayList<>();
    /**
     * Gets "vip" once for every call to showVipGetDialog, so its size counts how many times the
     * VIP offer was made.
     */
    static final List<String> offers = new ArrayList<>();
    /**
     * Both status checks of the fake return this flag. setUp resets it to false, and the off-shelf
     * test sets it before building.
     */
    static boolean offShelf;

    /**
     * One proxy class answers both registrations: the name ISongOptService.SERVICE_NAME gets the
     * favourite-check service, and every other name gets the menu-option fake below.
     */
    static class Services implements ServiceProxy {
        @Override
        public Object getService(String name) {
            if (ISongOptService.SERVICE_NAME.equals(name)) {
                return new SongOptServiceUtil.AbsSongOptService() {
                    @Override
                    public void isFavSongAsync(long songLocalId, long songId, Consumer<Boolean> consumer) {
                        try {
                            // The consumer is called synchronously with true, so the song already
                            // counts as a favourite before the handler's build goes on.
                            // Consumer.accept declares Exception, so a failure is rethrown
                            // unchecked.
                            consumer.accept(true);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                };
            }
            // Reached for any service name except the song-opt one, including the menu-opt service
            // the handler asks for.
            return new SongListMenuOptServiceUtil.AbsSongListMenuOptServiceUtil() {
                @Override
                public void addNextPlay(Song song) {
                    // Records the song instead of queueing it, so a test can check which song
                    // "play next" received.
                    queuedNext.add(song);
                }

                @Override
                public boolean isSongStatusInvalid(Song song) {
                    return offShelf;
                }

                @Override
                public boolean isSongAllOffShelve(Song song) {
                    return offShelf;
                }

                @Override
                public void showVipGetDialog() {
                    offers.add("vip");
                }
            };
        }

        @Override
        public Context getApplicationContext() {
            // The proxy always hands out Robolectric's application, whatever is passed to
            // setApplicationContext.
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void setApplicationContext(Context applicationContext) {
        }

        @Override
        public ServiceProxy getParent() {
            // No parent proxy, so lookups go no further than this object.
            return null;
        }
    }

    @Before
    public void setUp() {
        queuedNext.clear();
        offers.clear();
        offShelf = false;
        // Both proxy names must be registered before a handler is built. The two instances share
        // state only through the static fields above.
        ServiceProxyRegistry.register(ISongOptService.PROXY_NAME, new Services());
        ServiceProxyRegistry.register("ISongListMenuOptServiceProxy", new Services());
    }

    @After
    public void tearDown() {
        // Mirrors setUp's two registrations after every test.
        ServiceProxyRegistry.register(ISongOptService.PROXY_NAME, null);
        ServiceProxyRegistry.register("ISongListMenuOptServiceProxy", null);
    }

    /**
     * Keeps the items' actions in menu order, so indexOf can compare where two actions sit.
     */
    private static List<MenuItemAction> actions(List<MenuItem> items) {
        List<MenuItemAction> actions = new ArrayList<>();
        for (MenuItem item : items) {
            actions.add(item.getMenuItemAction());
        }
        return actions;
    }

    @Test
    public void aSongsMenuListsItsActionsAndRunsTheChosenOne() {
        // setup() drives the host through create, start and resume, so a dialog can be shown on
        // it.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Only the fields the menu reads are filled in. The test later expects artist and album
        // detail items for this song.
        Song song = JSON.parseObject("{\"song_id\":42,\"song_name\":\"Rain\",\"singers\":\"Ana\","
                + "\"album_id\":5,\"artist_id\":6}", Song.class);
        // Collects what the biz callback receives, so it can be compared with what the fake
        // service queued.
        final List<Song> added = new ArrayList<>();
        SongListMenuHandler handler = new SongListMenuHandler(host, song)
                .setMenuItemBizCallback(new BaseMenuItemBizCallback() {
                    @Override
                    public void onSongAdd2NextPlay(Song s) {
                        added.add(s);
                    }
                });

        BaseListContextMenu menu = BaseListContextMenu.showMe(handler);
        // Running the main looper lets the dialog's fragment transaction finish before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isAdded());

        List<MenuItemAction> actions = actions(handler.getMenuItemList());
        // A favourite offers "unfav", never "fav"; switched-off actions stay out; no MV, no item.
        assertTrue(actions.contains(MenuItemAction.UNFAV));
        assertFalse(actions.contains(MenuItemAction.FAV));
        assertFalse(actions.contains(MenuItemAction.UPGRADE_SONG));
        assertFalse(actions.contains(MenuItemAction.PLAY_MV));
        // DOWNLOAD must be listed ahead of SHARE, not merely be present.
        assertTrue(actions.indexOf(MenuItemAction.DOWNLOAD) < actions.indexOf(MenuItemAction.SHARE));
        assertTrue(actions.contains(MenuItemAction.ARTIST_DETAIL));
        assertTrue(actions.contains(MenuItemAction.ALBUM_DETAIL));

        // The row of "play next" in the dialog runs that action for this song.
        ListView list = menu.getListView();
        assertNotNull(list);
        ListAdapter adapter = list.getAdapter();
        // The dialog shows one row for each menu item.
        assertEquals(handler.getMenuItemList().size(), adapter.getCount());
        int next = actions.indexOf(MenuItemAction.ADD_NEXT_TO_PLAYLIST);
        // A null convertView makes the adapter inflate a fresh row for the "play next" position.
        // performClick then goes through that row's own click handling.
        View row = adapter.getView(next, null, list);
        row.performClick();
        // Lets any click work posted to the main looper run before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, queuedNext.size());
        assertEquals(42, queuedNext.get(0).getSongId());
        // The biz callback saw the same song the service queued, and saw it once.
        assertEquals(queuedNext, added);
    }

    @Test
    public void anOffShelfSongsMenuGreysItsActionsAndOffersVipInstead() {
        // Set before the host and handler exist, so every status check during build sees the song
        // as off the shelf.
        offShelf = true;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Song song = JSON.parseObject("{\"song_id\":43,\"song_name\":\"Gone\"}", Song.class);
        SongListMenuHandler handler = new SongListMenuHandler(host, song);
        final List<String> built = new ArrayList<>();
        // The callback has already run when build returns: the count is checked straight after.
        handler.build(new Runnable() {
            @Override
            public void run() {
                built.add("built");
            }
        });
        assertEquals(1, built.size());

        MenuItem next = null;
        for (MenuItem item : handler.getMenuItemList()) {
            if (item.getMenuItemAction() == MenuItemAction.ADD_NEXT_TO_PLAYLIST) {
                next = item;
            }
            if (item.getMenuItemAction() == MenuItemAction.DOWNLOAD) {
                // Download is disabled for an off-shelf song.
                assertFalse(item.isItemEnable());
            }
        }
        assertNotNull(next);
        assertFalse(next.isItemEnable());
        // Clicking the disabled "play next" item queues nothing and shows the VIP offer exactly
        // once.
        handler.onMenuItemClicked(next);
        assertTrue(queuedNext.isEmpty());
        assertEquals(1, offers.size());

        // Without a song nothing is built and the menu never opens.
        handler.setData(null);
        handler.build(new Runnable() {
            @Override
            public void run() {
                built.add("built");
            }
        });
        assertTrue(handler.getMenuItemList().isEmpty());
        assertEquals(1, built.size());
    }
}
