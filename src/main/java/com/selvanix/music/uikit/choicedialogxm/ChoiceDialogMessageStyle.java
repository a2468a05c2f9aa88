/*
 * Picks which message control the dialog shows: plain text, an editable field, or text with a
 * checkbox.
 */
package com.selvanix.music.uikit.choicedialogxm;

public enum ChoiceDialogMessageStyle {
    SINGLE_TEXT,
    SINGLE_EDIT,
    CHECK_TEXT,
}
