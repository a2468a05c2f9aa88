/*
 * Picks the dialog's button row: one button, two buttons, or a list of choices.
 */
package com.selvanix.music.uikit.choicedialogxm;

public enum ChoiceDialogStyle {
    SINGLE, COUPLE, MULTI
}
