/*
 * Supplies the artist menu. It builds a header from the artist's logo and name, and fills the item
 * list from four actions filtered by the support map. It records tracking for unfavourite and
 * delete clicks and sends favourite and unfavourite to the song-list operation service. Every
 * action starts unsupported, so a caller must enable actions with support() before the menu is
 * built, or no items appear. A click goes to onMenuItemClicked, which tracks first and then runs
 * the base callback chain that ends in defaultOnMenuItemClicked.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.business.model.Artist;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import fm.xiami.main.usertrack.dictv6.SpmDictV6;

/**
 * 底部弹出菜单数据处理
 * 
 */
public class ArtistListMenuHandler extends
		BaseListMenuHandler<Artist, ArtistListMenuHandler> {

	/**
	 * 构造一个没有数据的对象
	 * 
	 */
	public ArtistListMenuHandler(XiamiUiBaseActivity hostActivity) {
		super(hostActivity);
	}

	/**
	 * 构造一个对象
	 * 
	 * @param dataModel
	 *            艺人对象
	 */
	public ArtistListMenuHandler(XiamiUiBaseActivity hostActivity,
			Artist dataModel) {
		super(hostActivity, dataModel);
	}

	@Override
	protected HeaderLogoConfig getHeaderConfig() {
		Artist artist = getData();
		HeaderLogoConfig headerConfig = null;
		if (artist != null) {
			// With no artist the header stays null. Artists set no subtitle and use logoType 2
			// instead of a cover type.
			headerConfig = new HeaderLogoConfig().builder()
					.logo(artist.getArtistLogo()).title(artist.getArtistName())
					.subtitle(null).logoType(2)
					.build();
		}
		return headerConfig;
	}

	/**
	 * 初始化菜单列表
	 * 
	 * 根据对应的能操作列表添加对应的button
	 */
	@Override
	public void build(Runnable callback) {
		// 清空上次的add
		getMenuItemList().clear();

		// 开始下一轮数组
		Artist entityModel = getData();
		// Without an artist nothing is added and the callback is not run, so BaseListContextMenu
		// shows no dialog for an empty handler.
		if (entityModel != null){
			// Once an artist is set, canAction returns true for every action, so isSupport inside
			// addItem alone decides what appears, in this order.
			if (canAction(MenuItemAction.FAV, null)) {
				addItem(MenuItemAction.FAV);
			}
			if (canAction(MenuItemAction.UNFAV, null)) {
				addItem(MenuItemAction.UNFAV);
			}

			if (canAction(MenuItemAction.DELETE, null)) {
				addItem(MenuItemAction.DELETE);
			}

			if (canAction(MenuItemAction.REMOVE, null)) {
				addItem(MenuItemAction.REMOVE);
			}

			// The base menu shows its dialog from this callback, so it must run only after the
			// list is filled.
			if (callback != null) {
				callback.run();
			}
		}
	}

	@Override
	public boolean onMenuItemClicked(MenuItem menuItem) {
		// Tracking runs before the super call, so the click is recorded even when a
		// before-callback consumes it.
		commitClick(menuItem);
		return super.onMenuItemClicked(menuItem);
	}

	private void commitClick(MenuItem item) {
		MenuItemAction action = item.getMenuItemAction();
		if (action == null) {
			return;
		}
		switch (action) {
		case UNFAV:// 取消收藏
			Track.commitClick(SpmDictV6.ARTISTDIALOG_ITEM_UNFAV);
			break;
		case DELETE:// 删除
			Track.commitClick(SpmDictV6.ARTISTDIALOG_ITEM_DELETE);
			break;
		// FAV and REMOVE have no tracking event here.
		default:
			break;
		}
	}

	@Override
	public boolean defaultOnMenuItemClicked(MenuItem menuItem) {
		Artist entityModel = getData();
		MenuItemAction action = menuItem.getMenuItemAction();
		// Both a missing artist and an item without an action are treated as not consumed.
		if (entityModel == null || action == null) {
			return false;
		}
		switch (action) {
		case FAV: {// 收藏
			SongListMenuOptServiceUtil.getService().favArtist(getHostActivity(),
					entityModel, mMenuItemBizCallback);
			break;
		}
		case UNFAV: {// 取消收藏
			// Records the unfavourite event, then asks the service to unfavourite the artist, with
			// results going to mMenuItemBizCallback.
			Track.commitClick(SpmDictV6.ARTISTDIALOG_ITEM_UNFAV);
			SongListMenuOptServiceUtil.getService().unfavArtist(
					getHostActivity(), entityModel, mMenuItemBizCallback);
			break;
		}
		case DELETE: {//删除
			// DELETE only records a tracking event and calls no service.
			Track.commitClick(SpmDictV6.ARTISTDIALOG_ITEM_DELETE);
			break;
		}
		}

		// The result is false for every action, so only the after-callback can mark the click
		// consumed.
		return false;
	}

	@Override
	public void initSupportActions() {
		// Each action starts unsupported, and support(action, true) turns it on. This method runs
		// from the base constructor.
		mSupportActions.put(MenuItemAction.FAV, false);
		mSupportActions.put(MenuItemAction.UNFAV, false);
		mSupportActions.put(MenuItemAction.DELETE, false);
		mSupportActions.put(MenuItemAction.REMOVE, false);
	}

	@Override
	public boolean canAction(MenuItemAction action, Object extraData) {
		// A null action or a missing artist gives false. Every other case gives true.
		if (action == null || getData() == null) {
			return false;
		}
		Artist entityModel = getData();
		switch (action) {
		case FAV:
			return true;
		case UNFAV:
			return true;
		case DELETE:
			return true;
		case REMOVE:
			return true;
		default:
			// 其他
			return true;
		}
	}
}
