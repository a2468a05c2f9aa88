/*
 * Empty interface; implementing it adds no members to a class.
 */
package com.selvanix.music.uikit.popupdialog;

public interface IPopupView {
}
