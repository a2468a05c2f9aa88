/*
 * Extends DialogInterface with reads of the check state and the input text, plus callbacks for
 * button clicks and for creation of the input field.
 */
package com.selvanix.music.component.dialog.alert;

import android.content.DialogInterface;
import android.widget.EditText;

public interface AlertInterface extends DialogInterface {
    boolean isChecked();
    String getInputText();

    interface OnClickListener {
        void onClick(AlertInterface dialog, int which);
    }

    interface OnEditTextCreateListener {
        void onEditTextCreate(EditText editText);
    }
}
