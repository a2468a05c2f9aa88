/*
 * Builds a popup dialog from field values set before its view is created. The title area is either
 * the supplied titleView or the default title text with a close button, and the content area is
 * chosen by style. For LIST, the items are shown through a PopupListAdapter built with
 * holderViewClass, and updateListHeight gives the ListView a fixed height. A row click then goes
 * either to itemClickListener or to the default handler, which notifies selectListener and
 * dismisses. For CUSTOM, customView replaces the content frame's children. A tap on the root view
 * dismisses the dialog.
 */
package com.selvanix.music.uikit.popupdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;

public class PopupDialogFragment extends BaseDialogFragment {
	//布局
	private String                       title;                       //弹窗标题
	private View                         titleView;                   //标题自定义视图
	private List<? extends IPopupAdapterData> items;                       //弹窗列表项
	/**
	 * Zero or less means the list shows all items up to six, and six and a half rows once there
	 * are more; a positive value caps the rows at that count.
	 */
	private int                          maxVisibleItems;             //最大显示的项目数量,默认6.5项
	private Class<? extends BaseHolderView>  holderViewClass;             //列表项的holderview class 样式定义
	private BaseHolderViewAdapter.HolderViewCallback holderViewCallback; //列表项holder view的外部回调
	private AdapterView.OnItemClickListener itemClickListener;            //列表item点击回调

	private OnCloseListener              closeListener;               //关闭按钮点击回调
	private OnSelectListener             selectListener;              //列表选择的回调
	/**
	 * Zero or less falls back to the popup_list_item_height dimension.
	 */
	private int                          itemHeight;                  //指定item的高度

	//数据
	private PopupStyle                   style;                       //popup的样式，例如：列表、自定义视图
	private View                         customView;                  //popup的自定义视图

	private ListView                     listView;                    //列表视图


	/**
	 * Sets listView's height to the item rows plus one divider between each pair of items,
	 * counting the dividers of all items even when the rows are capped. With item height 100,
	 * divider 1 and 10 items, maxVisibleItems 4 gives 9 + 400 = 409, and maxVisibleItems 0 gives 9
	 * + 650 = 659. listView must already be assigned.
	 */
	private void updateListHeight() {
		if (items == null || items.size() == 0) {
			LogTrack.warningWithTag("PopupDialog", "data empty, return. ");
			return;
		}

		int itemHeight;
		if (this.itemHeight > 0) {
			itemHeight = this.itemHeight;
		} else {
			itemHeight = getResources().getDimensionPixelSize(
					ComponentResources.ComponentDimens.popup_list_item_height);
		}

		int totalDividerH = getResources().getDimensionPixelSize(
					ComponentResources.ComponentDimens.popup_list_item_divider_height) * (items.size() - 1);

		totalDividerH = totalDividerH > 0 ? totalDividerH : 0;
		LogTrack.infoWithTag("PopupDialog", "every list item height : " + itemHeight + ", total divider h :" + totalDividerH);
		// A non-positive item height leaves the ListView's layout height untouched.
		if (itemHeight > 0) {
			int size = items.size();
			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			if (maxVisibleItems > 0) {
				if (size > maxVisibleItems) {
					layoutParams.height = totalDividerH + itemHeight * maxVisibleItems;
				} else {
					layoutParams.height = totalDividerH + itemHeight * size;
				}
			} else {
				if (size > 6) {
					layoutParams.height = totalDividerH + (int) (itemHeight * 6.5f);
				} else {
					layoutParams.height = totalDividerH + itemHeight * size;
				}
			}
			listView.setLayoutParams(layoutParams);
			LogTrack.infoWithTag("PopupDialog", "item height : " + itemHeight + " size : " + size + " layoutParams.height : " + layoutParams.height);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStyle only takes effect when called before the dialog is created, which is why it
		// runs here in onCreate.
		setStyle(STYLE_NO_TITLE, ComponentResources.ComponentStyles.PopupDialogTheme);

		setDialogSpecifyWidthPixels(-111);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ComponentResources.ComponentLayouts.popup_dialog_layout, container, false);

		//设置标题栏
		FrameLayout titleLayout = (FrameLayout) ViewFinder.findView(view, ComponentResources.ComponentIds.title);
		// A supplied titleView replaces the default title, so title and closeListener have no
		// effect in this case. It must have no parent yet, since addView rejects a view that
		// already has one.
		if (titleView != null) {
			titleLayout.removeAllViews();
			titleLayout.addView(titleView);
		} else {
			TextView titleTextView = ViewFinder.findTextView(view, ComponentResources.ComponentIds.popup_dialog_title);
			//更新标题
			if (title != null) {
				titleTextView.setText(title);
			}
			//关闭按钮
			IconTextView closeBtn = (IconTextView) ViewFinder.findView(view, ComponentResources.ComponentIds.popup_dialog_title_close);
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A set closeListener takes over completely: the dialog stays open unless the
					// listener dismisses it.
					if (closeListener != null) {
						closeListener.onClick(v);
					} else {
						dismiss();
					}
				}
			});
		}

		//设置内容区域
		FrameLayout contentLayout = (FrameLayout) ViewFinder.findView(view, ComponentResources.ComponentIds.content);
		if (style == PopupStyle.LIST) {

			// updateListHeight reads listView, so it has to run after this lookup.
			listView = ViewFinder.findListView(view, ComponentResources.ComponentIds.list);

			//根据弹窗选项数量调整listview高度
			updateListHeight();

			BaseHolderViewAdapter adapter = new PopupListAdapter(getActivity(), items, holderViewClass);
			adapter.setHolderViewCallback(holderViewCallback);
			listView.setAdapter(adapter);

			// A supplied itemClickListener replaces the default handler, so row clicks neither
			// call selectListener nor dismiss the dialog.
			if (itemClickListener != null) {
				listView.setOnItemClickListener(itemClickListener);
			} else {
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// selectListener is only told about clicks on BaseHolderView rows, but the
						// dialog dismisses on every click.
						if (view != null && view instanceof BaseHolderView) {
							if (selectListener != null) {
								selectListener.onSelect(view, items.get(position), position);
							}
						}

						dismiss();
					}
				});
			}
		} else if (style == PopupStyle.CUSTOM) {
			// Because the frame is cleared first, it stays empty if customView is null.
			contentLayout.removeAllViews();
			if (customView != null) {
				contentLayout.addView(customView);
			} else {
				LogTrack.warningWithTag("PopupDialog", "custom view is null, failed!");
			}
		}

		//点击空白处关闭
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		return view;
	}
}
