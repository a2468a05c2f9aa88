/*
 * A full-size overlay that dims its area with black at alpha 191 of 255 and loops a centred Lottie
 * animation while shown. It starts invisible. show makes it visible and plays the animation, while
 * dismiss cancels the animation, sets it to GONE and then notifies the optional listener.
 */
package com.selvanix.music.uikit.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvanix.music.util.ScreenUtil;

public class LottieLoadingView extends FrameLayout {

    private LottieAnimationView mLottieAnimationView;

    private OnDismissListener mOnDismissListener;

    public LottieLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LottieLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LottieLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViewContext(context);
    }

    public void show(){
        setVisibility(View.VISIBLE);
        mLottieAnimationView.playAnimation();
    }

    /**
     * The listener runs on every dismiss call, even one made while the view was never shown.
     */
    public void dismiss(){
        mLottieAnimationView.cancelAnimation();
        setVisibility(View.GONE);

        if(null != mOnDismissListener){
            mOnDismissListener.onDismiss();
        }
    }

    private void initViewContext(Context context) {
        // setBackground only exists from API 16, so older devices use setBackgroundDrawable with
        // the same colour.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(new ColorDrawable(Color.argb(191, 0, 0, 0)));
        } else {
            setBackgroundDrawable(new ColorDrawable(Color.argb(191, 0, 0, 0)));
        }
        mLottieAnimationView = new LottieAnimationView(context);
        mLottieAnimationView.setAnimation("anim/global_loading.json");
        mLottieAnimationView.loop(true);

        // The animation box is 77 by 95 dp, converted to pixels.
        FrameLayout.LayoutParams params = new LayoutParams(ScreenUtil.dp2px(77.0F), ScreenUtil.dp2px(95.0F));
        params.gravity = Gravity.CENTER;
        this.addView(mLottieAnimationView, params);
        // INVISIBLE keeps the view's layout space before the first show, while dismiss later uses
        // GONE.
        this.setVisibility(View.INVISIBLE);
    }

    public void setOnDismissListener(OnDismissListener listener){
        this.mOnDismissListener = listener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }

}
