/*
 * Moves an EditText cursor to just after its last character.
 */
package com.sl.whale.util

import android.widget.EditText

object EditTextUtil {
    fun moveCursorToEnd(editText: EditText) {
        editText.setSelection(editText.text.toString().length);
    }
}
