/*
 * A dialog fragment whose title, message area and button row are set up through setters before it
 * is shown, then built in onCreateView from one inflated layout. The setters only store state
 * (texts, callbacks, button style, message style, custom views). onCreateView reads that state in
 * order: a whole custom view ends the work early, otherwise the title, then the message area, then
 * the button stub are filled in. Button and list callbacks return a boolean: false lets the dialog
 * hide itself and true keeps it open. Later setter calls are not pushed to views already built.
 */
package com.selvanix.music.uikit.choicedialogxm;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.base.BaseDialogFragment;
import com.selvanix.music.uikit.base.adapter.BaseHolderView;
import com.selvanix.music.uikit.base.adapter.BaseHolderViewAdapter;
import com.selvanix.music.uikit.base.adapter.IAdapterData;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.InputMethodUtil;
import com.selvanix.music.util.ViewFinder;

import java.util.List;

public class ChoiceDialog extends BaseDialogFragment {
    /**
     * 一个按钮时的回调
     */
    public interface DialogStyleSingleCallback {
        /**
         * Return true to keep the dialog open; false, or having no callback at all, makes it call
         * hideSelf.
         */
        boolean onPositiveButtonClick();
    }

    /**
     * 两个按钮时的回调
     */
    public interface DialogStyleCoupleCallback {
        /**
         * Called only when the style is COUPLE; returning false hides the dialog and returning
         * true keeps it open.
         */
        boolean onPositiveButtonClick();

        /**
         * Same rule as the positive click: false hides the dialog, true keeps it open.
         */
        boolean onNegativeButtonClick();
    }

    /**
     * 多项时的回调
     */
    public interface DialogStyleMultiCallback {
        /**
         * Unlike the button callbacks, a missing multi callback leaves the dialog open after a
         * list click; only a callback that returns false hides it.
         */
        boolean onMutliItemClick(ChoiceItem item, int position);
    }

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private List<ChoiceItem> multiItems;
    private DialogStyleSingleCallback singleCallback;
    private DialogStyleCoupleCallback coupleCallback;
    private DialogStyleMultiCallback multiCallback;
    private Object tag;

    /**
     * Heights in pixels for the message area; null leaves the layout's own height. messageHeight
     * is set before layout, while the min and max checks run after the first layout pass.
     */
    private Integer messageHeight;
    private Integer maxHeight;
    private Integer minHeight;

    /**
     * When non-null this view replaces the whole card content, and every title, message and button
     * setting is ignored.
     */
    public View customView;
    private boolean customTitleFill;
    public View customTitleView;
    private boolean customMessageFill;
    public View customMessageView;
    private boolean customViewFill;

    /**
     * The title, divider, message area and buttons are shown unless turned off.
     */
    private boolean titleVisible = true;
    private boolean dividerVisible = true;
    private boolean autoDismiss = false;
    private boolean messageVisible = true;
    private boolean messageChecked;
    /**
     * Set to true by setMessageGravity; while false, SINGLE_TEXT messages that wrap onto more than
     * one line are left-aligned automatically.
     */
    private boolean gravityOverridden = false;
    private int messageGravity = Gravity.CENTER;
    private boolean buttonsVisible = true;
    /**
     * Stays null until a button setter runs; with no style no button stub is inflated and no
     * button row appears.
     */
    private ChoiceDialogStyle style;
    /**
     * Null means the message area is made visible but none of its three child views is shown,
     * hidden or filled in.
     */
    private ChoiceDialogMessageStyle messageStyle;
    private BaseHolderViewAdapter multiAdapter;

    /**
     * The public view fields are assigned in onCreateView and stay null until it runs; button and
     * list fields are only set for the matching style.
     */
    public View contentView;
    public CardView rootCard;
    public ViewGroup titleLayout;
    public TextView titleView;
    public View titleDivider;
    public ViewGroup messageLayout;
    public TextView messageView;
    public CheckBox messageCheckBox;
    public EditText messageEditText;
    public View closeLayout;
    public View styleView;
    public TextView positiveButton;
    public TextView negativeButton;
    public ListView multiList;


    public static ChoiceDialog newInstance() {
        return new ChoiceDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideWhenStop(false);
        setCancelable(isCancelable());
        // STYLE_NO_TITLE removes the platform dialog title so the layout's own title is the only
        // one; setStyle has to run before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, ComponentResources.StyleIds.choiceDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment attaches the returned view itself.
        contentView = inflater.inflate(ComponentResources.LayoutIds.component_choice_dialog_layout, null, false);
        rootCard = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_root_layout, CardView.class);
        rootCard.setCardBackgroundColor(SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ColorIds.CC2));
        titleLayout = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_title_layout, ViewGroup.class);
        titleView = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_title, TextView.class);
        titleDivider = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_title_divide, View.class);
        messageLayout = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_message_layout, ViewGroup.class);
        messageView = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_message_tv, TextView.class);
        messageCheckBox = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_message_cb, CheckBox.class);
        messageEditText = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_message_etv, EditText.class);
        closeLayout = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_close_layout, View.class);
        // The scrolling movement method lets a long message scroll inside its text view, and the
        // scrollbar stays visible instead of fading.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setScrollbarFadingEnabled(false);
        if (customView != null) {
            //自定义了整个View，填充并忽略其它设置
            try {
                // A view can have only one parent, so the custom view is detached from any earlier
                // parent (for example a card built by an earlier onCreateView) before it is added;
                // otherwise addView would throw. Any exception in this block is swallowed.
                ViewGroup parentTmp = (ViewGroup) customView.getParent();
                if (parentTmp != null) {
                    parentTmp.removeView(customView);
                }
                // Removes the card's stock title, message and button content so only the custom
                // view shows.
                rootCard.removeAllViews();
                if (customViewFill) {
                    rootCard.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    rootCard.addView(customView);
                }
            } catch (Exception e) {
            }
            // Returning here means no title text, message style, button texts or callbacks are set
            // up, so the custom view must handle its own dismissal.
            return contentView;
        }

        if (titleVisible) {
            if (customTitleView != null) {
                //自定义了标题View，填充并忽略其它设置
                try {
                    // Detached from any earlier parent for the same one-parent reason as the whole
                    // custom view.
                    ViewGroup parentTmp = (ViewGroup) customTitleView.getParent();
                    if (parentTmp != null) {
                        parentTmp.removeView(customTitleView);
                    }
                    titleLayout.removeAllViews();
                    if (customTitleFill) {
                        titleLayout.addView(customTitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        titleLayout.addView(customTitleView);
                    }
                } catch (Exception e) {
                }
            } else {
                //正常设置标题View
                titleLayout.setVisibility(View.VISIBLE);
                // A null title is shown as an empty string.
                titleView.setText(title == null ? "" : title);
                // The line count is known only after layout, hence the post: a title that wraps to
                // two or more lines is switched to left alignment, while a single-line title keeps
                // the layout's gravity.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleView.getLineCount() > 1) {
                            titleView.setGravity(Gravity.LEFT);
                        }
                    }
                });
                if (dividerVisible) {
                    titleDivider.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the divider but keeps its space, so the title block keeps
                    // the same height.
                    titleDivider.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (messageVisible) {
            if (messageHeight != null) {
                ViewGroup.LayoutParams lp = messageLayout.getLayoutParams();
                // A fixed messageHeight is set before layout; if min or max heights are also set,
                // the posted check then compares against this fixed height.
                lp.height = messageHeight;
                messageLayout.setLayoutParams(lp);
            }
            if (minHeight != null || maxHeight != null) {
                // Runs after the first layout so the real height is known. Example: minHeight 200
                // and a measured 120 set the height to 200; maxHeight 400 and a measured 600 set
                // it to 400; a height already inside the range leaves lp as it was.
                messageLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int h = messageLayout.getHeight();
                        ViewGroup.LayoutParams lp = messageLayout.getLayoutParams();
                        if (minHeight != null && h < minHeight) {
                            lp.height = minHeight;
                        }
                        if (maxHeight != null && h > maxHeight) {
                            lp.height = maxHeight;
                        }

                        messageLayout.setLayoutParams(lp);
                    }
                });
            }
            if (customMessageView != null) {
                //自定义了消息View，填充并忽略其它设置
                try {
                    // Same detach-then-add step as for the custom title, so a reused message view
                    // can be placed here again.
                    ViewGroup parentTmp = (ViewGroup) customMessageView.getParent();
                    if (parentTmp != null) {
                        parentTmp.removeView(customMessageView);
                    }
                    messageLayout.removeAllViews();
                    if (customMessageFill) {
                        messageLayout.addView(customMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        messageLayout.addView(customMessageView);
                    }
                } catch (Exception e) {
                }
            } else {
                //正常设置消息View
                messageLayout.setVisibility(View.VISIBLE);
                if (messageStyle != null) {
                    switch (messageStyle) {
                        case SINGLE_TEXT:
                            messageView.setVisibility(View.VISIBLE);
                            messageCheckBox.setVisibility(View.GONE);
                            messageEditText.setVisibility(View.GONE);
                            messageView.setText(message == null ? "" : message);
                            // An explicit gravity wins; otherwise a posted check after layout
                            // left-aligns messages of two or more lines, as with the title.
                            if (gravityOverridden) {
                                messageView.setGravity(messageGravity);
                            } else {
                                messageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (messageView.getLineCount() > 1) {
                                            messageView.setGravity(Gravity.LEFT);
                                        }
                                    }
                                });
                            }
                            break;
                        case SINGLE_EDIT:
                            messageView.setVisibility(View.GONE);
                            messageCheckBox.setVisibility(View.GONE);
                            messageEditText.setVisibility(View.VISIBLE);
                            // Selecting all on focus means typing replaces the prefilled message
                            // instead of adding to it.
                            messageEditText.setSelectAllOnFocus(true);
                            messageEditText.setText(message == null ? "" : message);
                            // Asks the input method helper to bring up the soft keyboard for the
                            // edit field, using the application context.
                            InputMethodUtil.showSoftInput2(ContextHolder.getAppContext(), messageEditText);
                            break;
                        case CHECK_TEXT:
                            messageView.setVisibility(View.VISIBLE);
                            messageCheckBox.setVisibility(View.VISIBLE);
                            messageEditText.setVisibility(View.GONE);
                            messageView.setText(message == null ? "" : message);
                            // CHECK_TEXT uses the explicit gravity only if one was set; it has no
                            // automatic left alignment for multi-line text.
                            if (gravityOverridden) {
                                messageView.setGravity(messageGravity);
                            }
                            // The starting state comes from the textChecked argument of
                            // setMessage; the user's later choice can be read from
                            // messageCheckBox.
                            messageCheckBox.setChecked(messageChecked);
                            // Tapping the message text flips the checkbox, so the whole line works
                            // as the checkbox's label.
                            messageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageCheckBox.toggle();
                                }
                            });
                            break;
                    }
                }
            }
        } else {
            messageLayout.setVisibility(View.GONE);
        }
        if (buttonsVisible) {
            // Each style inflates its own ViewStub from the freshly inflated layout, and
            // positiveButton, negativeButton or multiList are looked up inside it.
            if (style != null) {
                switch (style) {
                    case SINGLE:
                        styleView = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_style_single, ViewStub.class).inflate();
                        positiveButton = ViewFinder.findView(styleView, ComponentResources.ComponentIds.xm_choice_dialog_button_positive, TextView.class);
                        break;
                    case COUPLE:
                        styleView = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_style_couple, ViewStub.class).inflate();
                        positiveButton = ViewFinder.findView(styleView, ComponentResources.ComponentIds.xm_choice_dialog_button_positive, TextView.class);
                        negativeButton = ViewFinder.findView(styleView, ComponentResources.ComponentIds.xm_choice_dialog_button_negative, TextView.class);
                        break;
                    case MULTI:
                        styleView = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_style_multi, ViewStub.class).inflate();
                        // The list is looked up in the whole content view rather than in the
                        // inflated stub view.
                        multiList = ViewFinder.findView(contentView, ComponentResources.ComponentIds.xm_choice_dialog_list, ListView.class);
                        break;
                }
            }
            if (positiveButton != null) {
                if (positiveText == null) {
                    // Without a positive text the default string resource is used; the negative
                    // button below follows the same rule.
                    positiveButton.setText(ComponentResources.StringIds.xm_choice_dialog_sure);
                } else {
                    positiveButton.setText(positiveText);
                }
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The positive button routes to the callback of the current style; if that
                        // style has no callback the dialog simply hides.
                        if (style == ChoiceDialogStyle.SINGLE) {
                            if (singleCallback != null) {
                                if (!singleCallback.onPositiveButtonClick()) {
                                    hideSelf();
                                }
                            } else {
                                hideSelf();
                            }
                        } else if (style == ChoiceDialogStyle.COUPLE) {
                            if (coupleCallback != null) {
                                if (!coupleCallback.onPositiveButtonClick()) {
                                    hideSelf();
                                }
                            } else {
                                hideSelf();
                            }
                        }
                    }
                });
            }
            if (negativeButton != null) {
                if (negativeText == null) {
                    negativeButton.setText(ComponentResources.StringIds.xm_choice_dialog_cancel);
                } else {
                    negativeButton.setText(negativeText);
                }
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the COUPLE style has a negative button, so other styles do nothing
                        // here.
                        if (style == ChoiceDialogStyle.COUPLE) {
                            if (coupleCallback != null) {
                                if (!coupleCallback.onNegativeButtonClick()) {
                                    hideSelf();
                                }
                            } else {
                                hideSelf();
                            }
                        }
                    }
                });
            }
            if (multiList != null) {
                // The adapter wraps the list passed to setMultiItems and builds one
                // MultiItemHolderView per row, using the application context.
                multiAdapter = new BaseHolderViewAdapter(ContextHolder.getAppContext(), multiItems, MultiItemHolderView.class);
                // Each time a row's holder view is bound, its click callback is set again, so
                // every row reports its own item and position to multiCallback.
                multiAdapter.setHolderViewCallback(new BaseHolderViewAdapter.HolderViewCallback() {
                    @Override
                    public void onHolderViewInvalidate(BaseHolderView holderView, int position) {
                        if (holderView != null) {
                            ((MultiItemHolderView) holderView).setCallback(new MultiItemHolderView.Callback() {
                                @Override
                                public void onMultiItemClick(IAdapterData item, int position) {
                                    // The item is cast back to ChoiceItem, which assumes the list
                                    // holds only ChoiceItem entries, as setMultiItems requires.
                                    if (multiCallback != null
                                            && !multiCallback.onMutliItemClick((ChoiceItem) item, position)) {
                                        hideSelf();
                                    }
                                }
                            });
                        }
                    }
                });
                multiList.setAdapter(multiAdapter);
            }
        }
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the base class dialog as it is; all content comes from onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void setMessageText(String message) {
        // Shorthand for a plain text message with the checkbox state false.
        setMessage(ChoiceDialogMessageStyle.SINGLE_TEXT, message, false);
    }

    /**
     * The message style decides which of the text view, edit field and checkbox onCreateView
     * shows, and textChecked matters only for CHECK_TEXT.
     */
    public void setMessage(ChoiceDialogMessageStyle style, String text, boolean textChecked) {
        this.messageStyle = style;
        this.message = text;
        this.messageChecked = textChecked;
    }

    public void setSingleButton(String positiveText, DialogStyleSingleCallback callback) {
        // Each button setter overwrites style, so the last one called decides the row; callbacks
        // stored by earlier setters stay in their fields but are not used.
        this.style = ChoiceDialogStyle.SINGLE;
        this.positiveText = positiveText;
        this.singleCallback = callback;
    }

    public void setCoupleButtons(String positiveText, String negativeText, DialogStyleCoupleCallback callback) {
        this.style = ChoiceDialogStyle.COUPLE;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.coupleCallback = callback;
    }

    public void setMultiItems(List<ChoiceItem> lists, DialogStyleMultiCallback callback) {
        // Items are shown through an adapter over this list, and a click result from callback
        // decides whether the dialog hides.
        this.style = ChoiceDialogStyle.MULTI;
        this.multiItems = lists;
        this.multiCallback = callback;
    }

    public void setCustomView(View view){
        // Takes effect only if set before onCreateView, where it replaces the title, message and
        // buttons altogether.
        this.customView = view;
    }

    public void setMessageGravity(int gravity){
        // Also turns off the automatic left alignment of multi-line SINGLE_TEXT messages.
        gravityOverridden = true;
        messageGravity = gravity;
    }

    public void setTag(Object object){
        this.tag = object;
    }
}
