/*
 * Shows a skinned alert dialog with a title, a message, two buttons, an optional image, a check
 * row and a text input, all configured through setters before the view exists. onCreateView
 * inflates the layout, looks up every child view and then calls refreshViews, which hides each
 * part whose field is null and fills and shows the rest. Setters called after the view is created
 * therefore have no effect until the view is rebuilt. A button click calls the stored listener
 * with BUTTON_POSITIVE or BUTTON_NEGATIVE and then hides the dialog. Builder fills an AlertParams
 * and applies it to a new instance.
 */
package com.selvanix.music.component.dialog.alert;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selvanix.music.component.ComponentResources.ComponentColors;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.ComponentResources.ComponentStyles;
import com.selvanix.music.component.helper.DrawableFactory;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.InputMethodUtil;

public class AlertDialogFragment extends BaseDialogFragment implements AlertInterface {
    private CharSequence titleText;
    private CharSequence messageText;

    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    private EditText inputView;

    /**
     * Null means no input was requested, and setInput sets it to TRUE. The image branch of
     * refreshViews also reads it when deciding whether to show the gap.
     */
    private Boolean showInput;
    private CharSequence inputText;
    private CharSequence inputHint;
    public OnEditTextCreateListener onEditTextCreateListener;
    public TextWatcher textWatcher;

    private TextView checkTextView;
    private IconTextView checkIcon;

    private CharSequence checkText;
    /**
     * Boxed, so null is treated as unchecked through Boolean.TRUE.equals.
     */
    private Boolean checked;

    private String imageUrl;

    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    private RemoteImageView imageView;

    private View contentView;
    private View checkContainer;
    private CardView cardView;
    private View buttonGap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideWhenStop(false);
        // STYLE_NO_TITLE drops the platform title bar, since the layout carries its own title
        // view.
        setStyle(STYLE_NO_TITLE, ComponentStyles.choiceDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root are not applied here.
        contentView = inflater.inflate(ComponentLayouts.component_popup_dialog, null, false);

        titleView = (TextView) contentView.findViewById(ComponentIds.text);
        messageView = (TextView) contentView.findViewById(ComponentIds.subtext);
        positiveButton = (TextView) contentView.findViewById(ComponentIds.button_positive);
        // Button text colours and the card background are read from the current skin each time the
        // view is created.
        positiveButton.setTextColor(SkinColorUtils.getSkinColor(ComponentColors.skin_dialog_positive_btn_textcolor_selector));
        negativeButton = (TextView) contentView.findViewById(ComponentIds.button_negative);
        negativeButton.setTextColor(SkinColorUtils.getSkinColor(ComponentColors.skin_dialog_negative_btn_textcolor_selector));
        inputView = (EditText) contentView.findViewById(ComponentIds.edittext);
        imageView = (RemoteImageView) contentView.findViewById(ComponentIds.image);
        checkTextView = (TextView) contentView.findViewById(ComponentIds.checktext);
        checkIcon = (IconTextView) contentView.findViewById(ComponentIds.checkicon);
        checkContainer = contentView.findViewById(ComponentIds.checkcontent);
        buttonGap = contentView.findViewById(ComponentIds.button_gap);
        cardView = (CardView)contentView.findViewById(ComponentIds.dialog_card_view);
        cardView.setCardBackgroundColor(SkinManager.getInstance().getSkinResources().getColor(ComponentColors.skin_dialog_bg));

        // Runs only after every view reference above is assigned, because refreshViews
        // dereferences all of them.
        refreshViews(contentView);
        return contentView;
    }

    /**
     * Runs once per view creation and maps each configured field onto its view. Order matters in
     * one place: the choice of button background reads the visibility that the two button blocks
     * just above it have set.
     */
    private void refreshViews(View dialog) {
        if (titleText != null) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
            // Line count is known only after layout, so the check is posted. A title that wraps to
            // two or more lines is switched to left gravity instead of keeping the layout's own
            // alignment.
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView.getLineCount() > 1) {
                        titleView.setGravity(Gravity.LEFT);
                    }
                }
            });

        } else {
            titleView.setVisibility(View.GONE);
        }

        if (messageText != null) {
            messageView.setText(messageText);
            messageView.post(new Runnable() {
                @Override
                public void run() {
                    if (messageView.getLineCount() > 1) {
                        messageView.setGravity(Gravity.LEFT);
                    }
                }
            });
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (positiveText != null) {
            positiveButton.setText(positiveText);
            // The listener runs before hideSelf, so it can still read isChecked or getInputText
            // from the live views.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(AlertDialogFragment.this,
                                BUTTON_POSITIVE);
                    }
                    hideSelf();
                }
            });
            positiveButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(AlertDialogFragment.this,
                                BUTTON_NEGATIVE);
                    }
                    hideSelf();
                }
            });
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // When exactly one button is visible, it gets a background rounded on both bottom corners;
        // with both or neither visible, the layout's backgrounds stay. Example: positiveText set
        // and negativeText null makes isOnlyPositive true.
        if (isOnlyPositive()) {
            positiveButton.setBackground(DrawableFactory.createSkinButtonBackground(DrawableFactory.bottomRadii));
        } else if (isOnlyNegative()) {
            negativeButton.setBackground(DrawableFactory.createCC3Background(DrawableFactory.bottomRadii));
        }

        if (imageUrl != null) {
            imageView.setVisibility(View.VISIBLE);
            // For both intermediate and final images, the controller listener resets the view's
            // aspect ratio to width divided by height, so a 600 by 300 image gives 2.0.
            ImageOptions options = ImageOptions.ImageOptionsBuilder
                    .ofSquare(0)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            this.updateAspectRatio(id, imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            this.updateAspectRatio(id, imageInfo);
                        }

                        public void updateAspectRatio(String id, ImageInfo imageInfo) {
                            imageView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
                        }

                        public void updateAspectRatio(String id, ImageInfo imageInfo, Animatable animatable) {
                            imageView.setAspectRatio((float) imageInfo.getWidth() / (float) imageInfo.getHeight());
                        }
                    })
                    .build();
            ImageLoader.display(imageView, imageUrl, options);
            // The gap below the image is hidden only when nothing else would sit between the image
            // and the buttons: no title, message, check text or input request. Without an image,
            // the gap keeps its layout default.
            buttonGap.setVisibility(titleText == null && messageText == null && checkText == null && showInput == null ? View.GONE : View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (checkText != null) {
            checkTextView.setText(checkText);
            // A null checked shows as unchecked.
            checkIcon.setChecked(Boolean.TRUE.equals(checked));
            checkContainer.setVisibility(View.VISIBLE);
            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere in the row toggles the icon. The state lives only in the
                    // icon, which isChecked reads.
                    checkIcon.setChecked(!checkIcon.isChecked());
                }
            });
        } else {
            checkContainer.setVisibility(View.GONE);
        }

        if (Boolean.TRUE.equals(showInput)) {
            inputView.setVisibility(View.VISIBLE);
            // Null hint and null text both become empty strings.
            inputView.setHint(inputHint == null ? "" : inputHint);
            inputView.setSelectAllOnFocus(true);

            // The create listener and watcher are attached before setText, so the watcher sees the
            // initial text. With addTextWatcher, the positive button starts enabled only when that
            // text is non-empty.
            if (onEditTextCreateListener != null) {
                onEditTextCreateListener.onEditTextCreate(inputView);
            }
            if (textWatcher != null) {
                inputView.addTextChangedListener(textWatcher);
            }

            inputView.setText(inputText == null ? "" : inputText);
            // Requests the soft keyboard for the input as soon as the view is built.
            InputMethodUtil.showSoftInput2(ContextHolder.getAppContext(), inputView);
        } else {
            inputView.setVisibility(View.GONE);
        }
    }

    /**
     * Both helpers read visibility already set in refreshViews, so they are meaningful only after
     * its button blocks have run.
     */
    private boolean isOnlyPositive() {
        return negativeButton.getVisibility() == View.GONE
                && positiveButton.getVisibility() == View.VISIBLE;
    }

    private boolean isOnlyNegative() {
        return positiveButton.getVisibility() == View.GONE
                && negativeButton.getVisibility() == View.VISIBLE;
    }

    public void setTitleText(CharSequence text) {
        this.titleText = text;
    }

    public void setMessageText(CharSequence message) {
        this.messageText = message;
    }

    /**
     * Only BUTTON_POSITIVE and BUTTON_NEGATIVE are accepted; any other value, such as
     * BUTTON_NEUTRAL, throws IllegalArgumentException. Setting the same button twice replaces its
     * earlier text and listener.
     */
    public void setButton(int button, CharSequence text, OnClickListener listener) {
        switch (button) {
            case BUTTON_POSITIVE:
                positiveText = text;
                positiveListener = listener;
                break;
            case BUTTON_NEGATIVE:
                negativeText = text;
                negativeListener = listener;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Marks the input as requested even when inputText and inputHint are null.
     */
    public void setInput(CharSequence inputText, CharSequence inputHint, OnEditTextCreateListener listener, boolean addTextWatcher) {
        showInput = Boolean.TRUE;
        this.inputText = inputText;
        this.inputHint = inputHint;
        this.onEditTextCreateListener = listener;
        if (addTextWatcher) {
            // The watcher ties the positive button's enabled state to the field's content: empty
            // disables it, and any character enables it. It uses positiveButton, which is assigned
            // in onCreateView, and it is attached only in refreshViews after that assignment.
            this.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        positiveButton.setEnabled(true);
                    } else {
                        positiveButton.setEnabled(false);
                    }
                }
            };
        }
    }

    public void setCheckText(CharSequence checkText) {
        this.checkText = checkText;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean isChecked() {
        // Reads the icon rather than the checked field, so it reflects taps; the view must already
        // have been created.
        return checkIcon.isChecked();
    }

    @Override
    public String getInputText() {
        // Reads the live field, so it returns the user's edits and needs the view to exist.
        return inputView.getText().toString();
    }

    @Override
    public void cancel() {
        // dismissAllowingStateLoss lets cancel run even after the host activity has saved its
        // state.
        dismissAllowingStateLoss();
    }

    /**
     * Covers only the title and the two buttons, taken from string resources. Every other
     * AlertParams field keeps its default, so the dialog stays cancelable.
     */
    public static class Builder {
        private AlertParams params;

        public Builder() {
            params = new AlertParams();
        }

        public static Builder of(@StringRes int title) {
            return new Builder().setTitle(title);
        }

        public Builder setTitle(@StringRes int title) {
            // Strings are resolved through the application context at call time, not when the
            // dialog is shown.
            params.title = ContextHolder.getAppContext().getString(title);
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, OnClickListener listener) {
            params.positiveText = ContextHolder.getAppContext().getString(text);
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, OnClickListener listener) {
            params.negativeText = ContextHolder.getAppContext().getString(text);
            params.negativeListener = listener;
            return this;
        }

        public AlertDialogFragment build() {
            AlertDialogFragment dialog = new AlertDialogFragment();
            params.apply(dialog);
            return dialog;
        }

        /**
         * If there is no top activity, the dialog is built but not shown, and it is still
         * returned.
         */
        public AlertDialogFragment show() {
            Activity activity = AppManager.getInstance().getTopActivity();
            AlertDialogFragment dialog = build();
            if (activity != null) {
                dialog.showSelf(activity);
            }
            return dialog;
        }
    }

}
