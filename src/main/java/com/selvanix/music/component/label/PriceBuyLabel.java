/*
 * Shows a price together with its currency-character and unit text views, stays hidden until
 * setPrice gets a positive number, and recolors those three texts when the skin changes. A click
 * anywhere on the view calls Navigator.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;

public class PriceBuyLabel extends FrameLayout implements ISkinConsumer {

    /**
     * Only this text is set by code; the character and unit views keep their layout text and are
     * touched only for color.
     */
    protected TextView mPriceTv;
    private final TextView tvBuy;
    private final TextView mTvAlbumPriceChar;
    private final TextView mTvAlbumPriceUnit;

    public PriceBuyLabel(@NonNull Context context) {
        this(context, null);
    }

    public PriceBuyLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceBuyLabel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, ComponentResources.ComponentLayouts.component_label_price_buy, this);
        setVisibility(GONE);
        mPriceTv = (TextView) findViewById(ComponentResources.ComponentIds.tv_album_price);
        tvBuy = (TextView) findViewById(ComponentResources.ComponentIds.tv_buy);

        mTvAlbumPriceChar = (TextView) findViewById(ComponentResources.ComponentIds.tv_album_price_char);
        mTvAlbumPriceUnit = (TextView) findViewById(ComponentResources.ComponentIds.tv_album_price_unit);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.from("").navigate();
            }
        });
    }

    public void setPrice(String priceLabel) {
        // The isEmpty check runs first, so parseDouble never sees null or empty text. "12.5" shows
        // the label, while "0" or "-3" hides it; text that is not a number makes parseDouble throw
        // NumberFormatException, so callers pass a plain numeric string.
        if (!TextUtils.isEmpty(priceLabel) && Double.parseDouble(priceLabel) > 0) {
            mPriceTv.setText(priceLabel);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void applySkin() {
        // Night skin takes CW0 for price and character and CB0 for the unit from the skin colors;
        // otherwise black and CB1 come from the app's own resources. The constructor does not call
        // this, so colors stay as in the layout until a skin is applied.
        if(SkinManager.getInstance().isNightModeSkin()){
            mPriceTv.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CW0));
            mTvAlbumPriceChar.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CW0));
            mTvAlbumPriceUnit.setTextColor(SkinColorUtils.getSkinColor(ComponentResources.ComponentColors.CB0));
        }else{
            mPriceTv.setTextColor(getResources().getColor(ComponentResources.ComponentColors.black));
            mTvAlbumPriceChar.setTextColor(getResources().getColor(ComponentResources.ComponentColors.black));
            mTvAlbumPriceUnit.setTextColor(getResources().getColor(ComponentResources.ComponentColors.CB1));
        }
    }
}
