/*
 * Supplies the collection menu. It builds a header from the collection's logo, name and author,
 * and fills the item list from four actions filtered by the support map. It records tracking for
 * unfavourite, delete and remove clicks and sends favourite and unfavourite to the song-list
 * operation service. Every action starts unsupported, so a caller must enable actions with
 * support() before the menu is built, or no items appear. A click goes to onMenuItemClicked, which
 * tracks first and then runs the base callback chain that ends in defaultOnMenuItemClicked.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.analytics.Track;
import com.selvanix.music.common.service.business.model.Collect;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.commoninterface.utils.SongListMenuOptServiceUtil;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import fm.xiami.main.usertrack.dictv6.SpmDictV6;

/**
 * 底部弹出菜单数据处理
 * 
 */
public class CollectListMenuHandler extends
		BaseListMenuHandler<Collect, CollectListMenuHandler> {

	/**
	 * 构造一个没有数据的对象
	 * 
	 */
	public CollectListMenuHandler(XiamiUiBaseActivity hostActivity) {
		super(hostActivity);
	}

	/**
	 * 构造一个对象
	 * 
	 * @param dataModel
	 *            歌单对象
	 */
	public CollectListMenuHandler(XiamiUiBaseActivity hostActivity,
			Collect dataModel) {
		super(hostActivity, dataModel);
	}

	@Override
	protected HeaderLogoConfig getHeaderConfig() {
		Collect collect = getData();
		HeaderLogoConfig headerConfig = null;
		if (collect != null) {
			// With no collection the header stays null. Collections pass coverType 1, where the
			// album handler passes 2.
			headerConfig = new HeaderLogoConfig().builder()
					.logo(collect.getCollectLogo())
					.title(collect.getCollectName())
					.subtitle(collect.getAuthorName())
					.coverType(1).build();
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
		Collect entityModel = getData();
		// Without a collection nothing is added and the callback is not run, so
		// BaseListContextMenu shows no dialog for an empty handler.
		if (entityModel != null){
			// Once a collection is set, canAction returns true for every action, so isSupport
			// inside addItem alone decides what appears, in this order.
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
			Track.commitClick(SpmDictV6.COLLECTDIALOG_ITEM_UNFAV);
			break;
		case DELETE:// 删除
			Track.commitClick(SpmDictV6.COLLECTDIALOG_ITEM_DELETE);
			break;
		case REMOVE:// 移除
			Track.commitClick(SpmDictV6.COLLECTDIALOG_ITEM_REMOVE);
			break;
		// FAV has no tracking event here.
		default:
			break;
		}
	}

	@Override
	public boolean defaultOnMenuItemClicked(MenuItem menuItem) {
		Collect entityModel = getData();
		MenuItemAction action = menuItem.getMenuItemAction();
		// Both a missing collection and an item without an action are treated as not consumed.
		if (entityModel == null || action == null) {
			return false;
		}
		// Only FAV and UNFAV reach the service. DELETE and REMOVE match no case and do nothing
		// here.
		switch (action) {
		case FAV: {// 收藏
			SongListMenuOptServiceUtil.getService().favCollect(
					getHostActivity(), entityModel, mMenuItemBizCallback);
			break;
		}
		case UNFAV: {// 取消收藏
			SongListMenuOptServiceUtil.getService().unfavCollect(
					getHostActivity(), entityModel, mMenuItemBizCallback);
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
		// A null action or a missing collection gives false. Every other case gives true.
		if (action == null || getData() == null) {
			return false;
		}
		Collect entityModel = getData();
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
