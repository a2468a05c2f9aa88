/*
 * Base for menu handlers that each serve one entity. It holds the host activity, the data object,
 * a support map, extra data and the item list the menu shows. Subclasses fill the support map in
 * initSupportActions, which runs from the constructor. They add items in build and handle clicks
 * in defaultOnMenuItemClicked. addItem drops any action the support map does not mark true. The
 * setters return H, so calls chain on the concrete handler type.
 */
package com.selvanix.music.common.service.business.widget.contextmenu;

import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部弹出菜单数据处理基类
 * 
 */
public abstract class BaseListMenuHandler<D, H>
			extends ContextMenuHandler {
	
	/**
	 * 宿主
	 */
	private XiamiUiBaseActivity mHostActivity;

	/**
	 * 是否支持
	 */
	protected final Map<MenuItemAction, Boolean> mSupportActions;

	/**
	 * 操作回调
	 */
	protected IMenuItemClickCallback mMenuItemClickCallback;
	
	/**
	 * 操作业务回调
	 */
	protected IMenuItemBizCallback mMenuItemBizCallback;
	
	/**
	 * 菜单项列表
	 */
	private final List<MenuItem> mMenuItemList = new ArrayList<MenuItem>();

	/**
	 * 数据
	 */
	private D mData;
	/**
	 * 额外数据
	 */
	protected Map<String, Object> mExtraDatas = new LinkedHashMap<String, Object>();

	/**
	 * 得到菜单项列表
	 */
	@Override
	public List<MenuItem> getMenuItemList() {
		// Returns the live list, so build clears and refills the same list the menu displays.
		return mMenuItemList;
	}

	/**
	 * 构造一个对象
	 * 
	 * @param data
	 *            数据对象
	 */
	public BaseListMenuHandler(XiamiUiBaseActivity hostActivity,
			D data) {
		this.mHostActivity = hostActivity;
		this.mData = data;
		// The map must exist before initSupportActions runs, because subclasses put into it there.
		// Subclass field initialisers have not run yet at this point.
		mSupportActions = new LinkedHashMap<MenuItemAction, Boolean>();
		initSupportActions();
	}
	
	/**
	 * 
	 * 构造一个对象
	 * 
	 * @param hostActivity
	 *            使用此类的activity
	 */
	public BaseListMenuHandler(XiamiUiBaseActivity hostActivity) {
		this(hostActivity, null);
	}

	/**
	 * 菜单头部设置
	 */
	protected HeaderLogoConfig getHeaderConfig() {
		// By default there is no header, and subclasses return one built from their data.
		return null;
	}

	/**
	 * 初始化菜单列表
	 * 
	 * 根据对应的能操作列表添加对应的button
	 */
	public abstract void build(Runnable callback);
	
	/**
	 * 初始化支持操作列表
	 * 
	 */
	public void initSupportActions() {
	}

	/**
	 * 是否可以操作
	 */
	public boolean canAction(MenuItemAction action,
			Object extraData) {
		// The base allows every action, so only the support map filters items.
		return true;
	}

	@Override
	public boolean onMenuItemClicked(MenuItem menuItem) {
		// Click order is before-callback, then the default action, then after-callback. A non-null
		// before result is returned at once and skips the default action. A non-null after result
		// replaces the default result. Example: before returns null, the default returns false,
		// after returns true, so the method returns true.
		IMenuItemClickCallback callback = mMenuItemClickCallback;
		Boolean isConsumed = null;
		if (callback != null) {
			isConsumed = callback.onMenuItemClickedBefore(menuItem);
			if (isConsumed != null) {
				return isConsumed;
			}
		}
		// 默认操作
		isConsumed = defaultOnMenuItemClicked(menuItem);
		if (callback != null) {
			Boolean result = callback.onMenuItemClickedAfter(menuItem);
			if (result != null) {
				isConsumed = result;
			}
		}
		// isConsumed is never null here because it comes from defaultOnMenuItemClicked's primitive
		// boolean, so unboxing it cannot fail.
		return isConsumed;
	}
	
	/**
	 * 默认的 ItemClick 回调
	 */
	public abstract boolean defaultOnMenuItemClicked(MenuItem menuItem);
	
	/**
	 * 得到数据对象
	 * 
	 * @return 数据对象
	 */
	public D getData() {
		return mData;
	}
	
	/**
	 * 是否支持某个操作
	 */
	public boolean isSupport(MenuItemAction action) {
		if (action != null) {
			// A null action, or one that is absent from the map, counts as unsupported.
			Boolean isSupport = mSupportActions.get(action);
			if (isSupport != null) {
				return isSupport;
			}
		}
		return false;
	}
	
	/**
	 * 得到附加数据
	 */
	public <T> T getExtraData(String key, Class<T> clazz) {
		Object obj = null;
		try {
			// A missing key gives null. clazz is not used, and the unchecked cast means a wrong
			// type shows up as ClassCastException where the caller assigns the result.
			obj = mExtraDatas.get(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (T) obj;
	}
	
	/**
	 * 得到宿主
	 */
	public XiamiUiBaseActivity getHostActivity() {
		return mHostActivity;
	}
	
	/**
	 * 设置数据源
	 */
	public H setData(D dataModel) {
		this.mData = dataModel;
		// Returns this cast to H, so setters chain on the subclass type.
		return (H) this;
	}
	
	/**
	 * 添加数据
	 */
	public H setExtraData(String key, Object data) {
		// Null keys and null values are ignored, so any earlier value for that key stays in place.
		if (key != null && data != null) {
			mExtraDatas.put(key, data);
		}
		return (H) this;
	}
	
	/**
	 * 添加是否支持操作
	 */
	public H support(MenuItemAction action, boolean isSupport) {
		if (action != null) {
			// Overrides the default set in initSupportActions and takes effect on the next build.
			mSupportActions.put(action, isSupport);
		}
		return (H) this;
	}
	
	/**
	 * 添加回调
	 */
	public H setMenuItemClickCallback(IMenuItemClickCallback callback) {
		this.mMenuItemClickCallback = callback;
		return (H) this;
	}
	
	/**
	 * 添加回调
	 */
	public H setMenuItemBizCallback(IMenuItemBizCallback callback) {
		this.mMenuItemBizCallback = callback;
		return (H) this;
	}
	
	/**
	 * 添加一个 ListItem
	 */
	protected H addItem(MenuItemAction action) {
		// The default item shows the arrow and no new icon.
		return addItem(action, true, false);
	}
	
	/**
	 * 添加一个 ListItem
	 */
	protected H addItem(MenuItemAction action, boolean showArrow) {
		return addItem(action, showArrow, false);
	}
	
	/**
	 * 添加一个 ListItem
	 */
	protected H addItem(MenuItemAction action, boolean showArrow, boolean showNewIcon) {
		MenuItem menuItem = new MenuItem(action, showArrow);
		menuItem.setShowNewIcon(showNewIcon);
		return addItem(menuItem);
	}
	
	/**
	 * 添加一个 ListItem
	 */
	protected H addItem(MenuItem menuItem) {
		if (menuItem == null) {
			return (H) this;
		}
		MenuItemAction action = menuItem.getMenuItemAction();
		// Unsupported actions are dropped here without notice, so a true canAction alone cannot
		// put an item in the list.
		if (isSupport(action)) {
			mMenuItemList.add(menuItem);
		}
		return (H) this;
	}
}
