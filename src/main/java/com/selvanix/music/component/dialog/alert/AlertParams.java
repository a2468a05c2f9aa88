/*
 * Collects alert settings as public fields and copies them onto an AlertDialogFragment in apply.
 * apply forwards only non-null values, and showInput only when it is TRUE, so unset fields leave
 * the dialog's own defaults. cancelable is always applied and defaults to true.
 */
package com.selvanix.music.component.dialog.alert;

import android.content.DialogInterface;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public AlertInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public AlertInterface.OnClickListener negativeListener;

    public boolean cancelable = true;

    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;

    public Boolean showInput;
    public CharSequence inputText;
    public CharSequence inputHint;
    public AlertInterface.OnEditTextCreateListener inputListener;
    public boolean addTextWatcher;

    public CharSequence checkText;
    public Boolean checked;

    public String imageUrl;

    public AlertParams() {
    }

    public void apply(AlertDialogFragment dialog) {
        if (title != null) {
            dialog.setTitleText(title);
        }
        if (message != null) {
            dialog.setMessageText(message);
        }
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }

        dialog.setCancelable(cancelable);
        if (cancelListener != null) {
            dialog.setDialogOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            dialog.setDialogOnDismissListener(dismissListener);
        }

        // A null or FALSE showInput skips setInput entirely, so inputText, inputHint,
        // inputListener and addTextWatcher are then ignored.
        if (Boolean.TRUE.equals(showInput)) {
            dialog.setInput(inputText, inputHint, inputListener, addTextWatcher);
        }
        // checked is passed only together with check text, and a null checked then shows as
        // unchecked.
        if (checkText != null ) {
            dialog.setCheckText(checkText);
            dialog.setChecked(checked);
        }
        if (imageUrl != null) {
            dialog.setImageUrl(imageUrl);
        }

    }
}
