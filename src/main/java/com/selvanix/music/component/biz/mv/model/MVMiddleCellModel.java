package com.selvanix.music.component.biz.mv.model;

import com.selvanix.music.component.biz.mv.viewholder.MvMiddleCellHolder;
import com.selvanix.music.uikit.LegoBean;

/**
 * Mv middle cell item model
 */
@LegoBean(vhClass = MvMiddleCellHolder.class)
public class MVMiddleCellModel extends MVModel {
}
