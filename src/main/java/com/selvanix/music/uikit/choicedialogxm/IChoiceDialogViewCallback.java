/*
 * Callback contract with one method, meant to report that a dialog view has finished being
 * created.
 */
package com.selvanix.music.uikit.choicedialogxm;

public interface IChoiceDialogViewCallback {
    public void onCreateViewFinish();
}
