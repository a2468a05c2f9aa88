/*
 * Shows a membership badge icon chosen by a type code, and hides itself when the code has no icon.
 * The constructor reads xm_type, defaulting to NONE, and passes it through setType, the same
 * method used for later updates.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.selvanix.music.component.R;
import com.selvanix.music.component.theme.AMThemeImageView;

public class VipLabel extends AMThemeImageView {

    /**
     * Keeps the last value passed to setType, including codes that have no icon.
     */
    @Type
    private int mType = Type.NONE;

    public VipLabel(Context context) {
        this(context,null);
    }

    public VipLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VipLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipLabel);
        int type = a.getInt(R.styleable.VipLabel_xm_type, Type.NONE);
        a.recycle();
        setType(type);
    }

    public void setType(@Type int type){
        mType = type;
        // Example: VIP (1) shows icon_user_vip. NONE (0), or an unknown code such as 9, makes the
        // view GONE but keeps the previous drawable set on it.
        switch (type){
            case Type.VIP:
                setImageResource(R.drawable.icon_user_vip);
                setVisibility(VISIBLE);
                break;
            case Type.SVIP:
                setImageResource(R.drawable.icon_user_svip);
                setVisibility(VISIBLE);
                break;
            case Type._88VIP:
                setImageResource(R.drawable.icon_user_88vip);
                setVisibility(VISIBLE);
                break;
            case Type._88VIP_DARK:
                setImageResource(R.drawable.icon_user_88vip_dark);
                setVisibility(VISIBLE);
                break;
            case Type.FREE_VIP:
                setImageResource(R.drawable.icon_user_free_vip);
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    @Type
    public int getType() {
        return mType;
    }

    /**
     * Type codes shared by the xm_type attribute and setType; each nonzero code maps to its own
     * drawable.
     */
    public @interface Type {
        int NONE = 0;
        int VIP = 1;
        int SVIP = 2;
        int _88VIP = 3;
        int _88VIP_DARK = 4;
        int FREE_VIP = 5;
    }
}
