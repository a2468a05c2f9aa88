/*
 * Field-less serializable cell bean; its LegoBean annotation ties it to SettingExitViewHolder for
 * rendering.
 */
package com.sl.whale.user.cell.model

import com.sl.whale.user.cell.viewholder.SettingExitViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = SettingExitViewHolder::class)
class SettingExitModel : Serializable
