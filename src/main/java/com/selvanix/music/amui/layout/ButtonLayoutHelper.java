/*
 * Reads per-state text colors for a button-like view from its XML attributes and applies the one
 * for the current state to the wrapped view when it is a TextView. Each state keeps a color
 * resource id and a resolved color value. The id wins and is resolved through SkinColorUtils;
 * otherwise the value is used, and otherwise the default text color. Selection and enablement both
 * write the inherited enableState, so whichever of setSelected or setEnable ran last decides the
 * color. refreshState re-applies only resource ids, so colors given as literal values are not
 * touched on a refresh.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.util.SkinColorUtils;

/**
 * Button辅助绘制类，扩展了按钮文字颜色随状态切换
 */
public class ButtonLayoutHelper extends LayoutHelper implements IAMTextLayout {
    /**
     * Color resource ids per state. A value of 0 means none, and getResourceId also yields 0 when
     * the attribute holds a literal color.
     */
    private int textColorRes = 0, selectedTextColorRes = 0, unSelectedTextColorRes = 0, enableTextColorRes = 0, disableTextColorRes = 0;
    /**
     * Colors resolved when the attributes were read. Each is used only when the matching resource
     * id is 0, and 0 here also counts as unset.
     */
    private int textColor = 0, selectedTextColor = 0, unSelectedTextColor = 0, enableTextColor = 0, disableTextColor = 0;

    public ButtonLayoutHelper(Context context, AttributeSet attrs, int defStyle, View view) {
        super(context, attrs, defStyle, view);

        // Without attributes or a default style there is nothing to read, so the view's text color
        // is left as it was.
        if (attrs != null || defStyle != 0) {

            TypedArray a = context.obtainStyledAttributes(
                    attrs, ComponentResources.Styleable.AMUILayout, defStyle, 0);
            int index;
            final int count = a.getIndexCount();
            // Only attributes that are actually present are visited, so each field keeps 0 when
            // its attribute is absent.
            for (int i = 0; i < count; i++) {
                index = a.getIndex(i);
                if (index == ComponentResources.Styleable.AMUILayout_amui_textColor) {
                    textColorRes = a.getResourceId(index, 0);
                    textColor = a.getColor(index, textColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_selectedTextColor) {
                    selectedTextColorRes = a.getResourceId(index, 0);
                    selectedTextColor = a.getColor(index, selectedTextColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_unSelectedTextColor) {
                    unSelectedTextColorRes = a.getResourceId(index, 0);
                    unSelectedTextColor = a.getColor(index, unSelectedTextColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_enableTextColor) {
                    enableTextColorRes = a.getResourceId(index, 0);
                    enableTextColor = a.getColor(index, enableTextColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_disableTextColor) {
                    disableTextColorRes = a.getResourceId(index, 0);
                    disableTextColor = a.getColor(index, disableTextColor);
                }
            }//end attr

            //覆盖
            if (a.hasValue(ComponentResources.Styleable.AMUILayout_android_textColor)) {
                // android:textColor is read after the loop, so it replaces amui_textColor when
                // both are set.
                textColorRes = a.getResourceId(ComponentResources.Styleable.AMUILayout_android_textColor, 0);
                textColor = a.getColor(ComponentResources.Styleable.AMUILayout_android_textColor, textColor);
            }

            // 设置Text颜色
            applyEnableTextColor(enableState);

            a.recycle();
        }
    }

    @Override
    public void setTextColor(@ColorRes int res) {
        // The setters only store the resource id. Nothing is applied until the next setSelected,
        // setEnable or refreshState.
        this.textColorRes = res;
    }

    @Override
    public void setSelectedTextColorValue(@ColorRes int selectedTextColor) {
        this.selectedTextColorRes = selectedTextColor;
    }

    @Override
    public void setUnSelectedTextColorValue(@ColorRes int unSelectedTextColor) {
        this.unSelectedTextColorRes = unSelectedTextColor;
    }

    @Override
    public void setEnableTextColorValue(@ColorRes int enableTextColor) {
        this.enableTextColorRes = enableTextColor;
    }

    @Override
    public void setDisableTextColorValue(@ColorRes int disableTextColor) {
        this.disableTextColorRes = disableTextColor;
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection shares enableState with enablement, so a later setEnable replaces the selected
        // or unselected color with the enabled or disabled one.
        enableState = selected ? STATE_SELECTED : STATE_UNSELECTED;
        applySelectTextColor(enableState);
    }

    /**
     * 根据选中状态设置文字颜色，未设置对应颜色时使用默认文字颜色
     */
    private void applySelectTextColor(int selectState) {
        //是否选中状态
        if (selectState == STATE_SELECTED) {
            // Example: amui_selectedTextColor="@color/x" gives a nonzero id and a skinned color. A
            // literal "#FF0000" gives id 0, so the value 0xFFFF0000 is applied directly.
            if (selectedTextColorRes != 0) {
                applyTextColorRes(selectedTextColorRes);
            } else if (selectedTextColor != 0) {
                applyTextColorValue(selectedTextColor);
            } else {
                applyTextColor();
            }
        }
        //是否没选中状态
        else if (selectState == STATE_UNSELECTED) {
            if (unSelectedTextColorRes != 0) {
                applyTextColorRes(unSelectedTextColorRes);
            } else if (unSelectedTextColor != 0) {
                applyTextColorValue(unSelectedTextColor);
            } else {
                applyTextColor();
            }
        }
    }

    @Override
    public void setEnable(boolean enable) {
        // The color is then chosen from the enableState as the superclass call left it.
        super.setEnable(enable);
        // 设置Text颜色
        applyEnableTextColor(enableState);
    }

    private void applyEnableTextColor(int enableState) {
        //未初始化状态
        if (enableState == -1) {
            // -1 means no state has been set yet, so the default text color is used.
            applyTextColor();
        }
        //是否可用状态
        else if (enableState == STATE_ENABLE) {
            if (enableTextColorRes != 0) {
                applyTextColorRes(enableTextColorRes);
            } else if (enableTextColor != 0) {
                applyTextColorValue(enableTextColor);
            } else {
                applyTextColor();
            }
        }
        //是否不可用状态
        else if (enableState == STATE_DISABLE) {
            if (disableTextColorRes != 0) {
                applyTextColorRes(disableTextColorRes);
            } else if (disableTextColor != 0) {
                applyTextColorValue(disableTextColor);
            } else {
                applyTextColor();
            }
        }
    }

    @Override
    public void refreshState() {
        // Only resource ids are re-applied, because they can be resolved again through
        // SkinColorUtils. Literal values and default fallbacks are left unchanged here.
        if (enableState == -1) {
            if (textColorRes != 0) {
                applyTextColorRes(textColorRes);
            }
        } else if (enableState == STATE_ENABLE) {
            if (enableTextColorRes != 0) {
                applyTextColorRes(enableTextColorRes);
            }
        } else if (enableState == STATE_DISABLE) {
            if (disableTextColorRes != 0) {
                applyTextColorRes(disableTextColorRes);
            }
        } else if (enableState == STATE_SELECTED) {
            if (selectedTextColorRes != 0) {
                applyTextColorRes(selectedTextColorRes);
            }
        } else if (enableState == STATE_UNSELECTED) {
            if (unSelectedTextColorRes != 0) {
                applyTextColorRes(unSelectedTextColorRes);
            }
        }
    }

    private void applyTextColor() {
        // The resource id is resolved through SkinColorUtils on each call. The stored value is
        // used only when no id was given.
        applyTextColorValue(textColorRes != 0 ? SkinColorUtils.getSkinColor(textColorRes) : textColor);
    }

    private void applyTextColorRes(@ColorRes int textColorRes) {
        View view = viewRef.get();
        // Does nothing when viewRef yields null, when the view is not a TextView, or when the id
        // is 0.
        if (view == null || !(view instanceof TextView) || textColorRes == 0) {
            return;
        }

        ((TextView) view).setTextColor(SkinColorUtils.getSkinColor(textColorRes));
    }

    private void applyTextColorValue(@ColorInt int textColor) {
        View view = viewRef.get();
        // A color of 0 counts as unset and is skipped, so a fully transparent black cannot be
        // applied through this path. The same happens when viewRef yields null or the view is not
        // a TextView.
        if (view == null || !(view instanceof TextView) || textColor == 0) {
            return;
        }

        ((TextView) view).setTextColor(textColor);
    }
}
