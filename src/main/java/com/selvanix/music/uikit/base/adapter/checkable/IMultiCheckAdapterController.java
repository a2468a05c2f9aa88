/*
 * Methods for driving multi-select by adapter position: reading and changing one item's state,
 * changing all items at once, switching check mode, and listing checked or unchecked data.
 */
package com.selvanix.music.uikit.base.adapter.checkable;

import java.util.List;

/**
 * 多选控制接口
 *
 */
public interface IMultiCheckAdapterController {
    public boolean isChecked(int position);

    public boolean check(int position);

    public boolean unCheck(int position);

    public boolean toggle(int position);

    public boolean checkAll();

    public boolean unCheckAll();

    public boolean isCheckMode();

    public void openCheckMode();

    public void cancelCheckMode(boolean unCheckIfExist);

    public List<IAdapterDataCheckable> getAllCheckedDataList();

    public List<IAdapterDataCheckable> getAllUnCheckDataList();

    public boolean isAllChecked();

    public boolean isAllUnChecked();
}
