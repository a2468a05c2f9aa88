/*
 * Supplies the album menu. It builds a header from the album's logo, name and artist, and fills
 * the item list from four actions filtered by the support map. It records tracking for some clicks
 * and sends favourite and unfavourite to the song-list operation service. Every action starts
 * unsupported, so a caller must enable actions with support() before the menu is built, or no
 * items appear. A click goes to onMenuItemClicked, which tracks first and then runs the base
 * callback chain that ends in defaultOnMenuItemClicked.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.business.model.Album;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import fm.xiami.main.usertrack.dictv6.SpmDictV6;

/**
 * 底部弹出菜单数据处理
 * 
 */
public class AlbumListMenuHandler extends BaseListMenuHandler<Album, AlbumListMenuHandler> {

	/**
	 * 构造一个没有数据的对象
	 * 
	 */
	public AlbumListMenuHandler(XiamiUiBaseActivity hostActivity) {
		super(hostActivity);
	}

	/**
	 * 构造一个对象
	 * 
	 * @param dataModel
	 *            专辑对象
	 */
	public AlbumListMenuHandler(XiamiUiBaseActivity hostActivity,
			Album dataModel) {
		super(hostActivity, dataModel);
	}

	@Override
	protected HeaderLogoConfig getHeaderConfig() {
		Album album = getData();
		HeaderLogoConfig headerConfig = null;
		if (album != null) {
			// With no album the header stays null. Albums pass coverType 2, while the collection
			// handler in this package passes 1.
			headerConfig = new HeaderLogoConfig().builder()
					.logo(album.getAlbumLogo()).title(album.getAlbumName())
					.subtitle(album.getArtistName())
					.coverType(2).build();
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
		Album entityModel = getData();
		// Without an album nothing is added and the callback is not run, so BaseListContextMenu
		// shows no dialog for an empty handler.
		if (entityModel != null){
			// Once an album is set, canAction returns true for every action here, so whether an
			// item appears depends only on isSupport inside addItem. The order of these checks is
			// the display order.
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
			Track.commitClick(SpmDictV6.ALBUMDIALOG_ITEM_UNFAV);
			break;
		case DELETE:// 删除
			Track.commitClick(SpmDictV6.ALBUMDIALOG_ITEM_DELETE);
			break;
		case REMOVE:// 移除
			Track.commitClick(SpmDictV6.ALBUMDIALOG_ITEM_REMOVE);
			break;
		// FAV has no tracking event here.
		default:
			break;
		}
	}

	@Override
	public boolean defaultOnMenuItemClicked(MenuItem menuItem) {
		Album entityModel = getData();
		MenuItemAction action = menuItem.getMenuItemAction();
		// Both a missing album and an item without an action are treated as not consumed.
		if (entityModel == null || action == null) {
			return false;
		}
		// Only FAV and UNFAV reach the service. DELETE and REMOVE match no case and do nothing
		// here.
		switch (action) {
		case FAV: {// 收藏
			SongListMenuOptServiceUtil.getService().favAlbum(getHostActivity(),
					entityModel, mMenuItemBizCallback);
			break;
		}
		case UNFAV: {// 取消收藏
			SongListMenuOptServiceUtil.getService().unfavAlbum(
					getHostActivity(), entityModel, mMenuItemBizCallback);
			break;
		}
		}

		// The result is false for every action, so the click counts as not consumed unless the
		// after-callback returns a value.
		return false;
	}

	@Override
	public void initSupportActions() {
		// Each action starts unsupported, and support(action, true) after construction turns it
		// on. This method runs from the base constructor.
		mSupportActions.put(MenuItemAction.FAV, false);
		mSupportActions.put(MenuItemAction.UNFAV, false);
		mSupportActions.put(MenuItemAction.DELETE, false);
		mSupportActions.put(MenuItemAction.REMOVE, false);
	}

	@Override
	public boolean canAction(MenuItemAction action, Object extraData) {
		// A null action or a missing album gives false. Every other case, including the default
		// branch, gives true.
		if (action == null || getData() == null) {
			return false;
		}
		Album entityModel = getData();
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
