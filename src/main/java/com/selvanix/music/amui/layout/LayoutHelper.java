/*
 * Holds the measuring and drawing state for one AMUI view, reached through a weak reference. This
 * covers max and min size, corner radius with an optional square side, the border, outline insets
 * and state backgrounds. The constructor reads the AMUILayout attributes, applies the starting
 * background, and then installs the outline through setRadius. The owning view must pass its specs
 * through applyMax* before measuring and applyMin* after, call draw after its own drawing, and
 * forward setEnabled to setEnable. From LOLLIPOP on, rounding comes from an outline provider with
 * clipping. Below it, draw masks the corners with outerNormalColor on an offscreen layer.
 */
package com.selvanix.music.amui.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.util.SkinColorUtils;

import java.lang.ref.WeakReference;

/**
 * 主要提供了下面几个功能：
 * 1. 提供最大宽高限制
 * 2. 提供圆角丶边框功能
 * 3. 提供背景可用可不用的状态
 * <p/>
 * 可直接使用的自定义属性：maxWidth/maxHeight/bgColor/radius/borderColor/disableBgColor/enableBgColor
 */
public class LayoutHelper implements IAMUILayout {
    private Context context;

    /**
     * The view is held weakly. Every method that touches it first checks that it is still
     * reachable, and otherwise returns without effect.
     */
    protected WeakReference<View> viewRef;

    /** 圆角遮罩模式的Mode */
    private PorterDuffXfermode xfermode;
    /** 圆角遮罩绘制 */
    private Paint paint;
    /**
     * Reused by every draw call and reset there to the border bounds, so drawing allocates no
     * rectangle.
     */
    private RectF rect;
    /**
     * Reused by drawRoundRectPath for rounded rects with a square side.
     */
    private Path outlinePath;

    /**
     * In pixels, where 0 turns rounding off both in the outline and in draw.
     */
    private int radius;
    /**
     * Holds eight floats as x/y radius pairs in Path.addRoundRect corner order: top-left,
     * top-right, bottom-right, bottom-left. Null means one uniform radius, drawn with
     * drawRoundRect.
     */
    private float[] radii;
    /** 不做圆角效果的一侧 1：上边 2：右边 3：下边 4：左边 */
    private int hideRadiusSide;
    /** 圆角遮罩绘制的颜色 */
    private int outerNormalColor;
    /** 轮廓是否排除内边距 */
    private boolean outlineExcludePadding;
    /**
     * In pixels. Only the no-hidden-side branch of the outline provider reads these insets.
     */
    private int outlineInsetLeft;
    private int outlineInsetRight;
    private int outlineInsetTop;
    private int outlineInsetBottom;

    /**
     * A max of 0 means no limit, because applyMaxWidth and applyMaxHeight act only on positive
     * values.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    /**
     * A min of 0 has no effect, because a measured size is never below 0.
     */
    private int minWidth = 0;
    private int minHeight = 0;

    /**
     * Stroke width in pixels, set to 1 in the constructor unless amui_borderWidth overrides it.
     */
    private int borderWidth;
    /**
     * A colour of 0 makes draw return early unless a corner mask still has to be painted.
     */
    private int borderColor = 0;
    /**
     * Each background setting is kept both as a resource id and as a value. A non-zero id wins in
     * updateBackground and is resolved through SkinColorUtils each time; 0 means unset.
     */
    private int bgColorRes = 0;
    private int bgColor = 0;
    @DrawableRes
    private int backgroundRes = 0;
    private int enableBgColorRes = 0;
    private int enableBgColor = 0;
    private int disableBgColorRes = 0;
    private int disableBgColor = 0;
    /** 当前按钮Enable状态 */
    protected int enableState = -1;
    /** 按钮可用时的状态码 */
    protected static final int STATE_ENABLE = 0;
    /** 按钮不可用状态码 */
    protected static final int STATE_DISABLE = 1;
    /** 按钮被选中时的状态码 */
    protected static final int STATE_SELECTED = 2;
    /** 按钮取消选中时的状态码 */
    protected static final int STATE_UNSELECTED = 3;

    /**
     * The steps run in order: attributes first, then the background for the parsed enableState,
     * then setRadius. setRadius needs the view still reachable to install the outline provider.
     */
    public LayoutHelper(Context context, AttributeSet attrs, int defStyle, View view) {
        this.context = context;
        viewRef = new WeakReference<>(view);
        borderWidth = 1;// 默认为1px
        outerNormalColor = 0;
        // DST_OUT clears the destination wherever the source is drawn. draw uses it to cut the
        // rounded shape out of the mask layer.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        rect = new RectF();

        outlinePath = new Path();
        outlineInsetLeft = outlineInsetRight = outlineInsetTop = outlineInsetBottom = 0;

        // This is read into a local, not the field, so that setRadius below sees a change from the
        // field's 0 and installs the outline. With a radius of 0 and no hidden side it does
        // nothing.
        int radius = 0;
        // With no attrs and no defStyle, nothing is read and every field keeps its default.
        if (attrs != null || defStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, ComponentResources.Styleable.AMUILayout, defStyle, 0);
            int index;
            // getIndexCount covers only the attributes actually present, so the ones left out keep
            // the defaults set above.
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                index = a.getIndex(i);
                if (index == ComponentResources.Styleable.AMUILayout_android_maxWidth) {
                    maxWidth = a.getDimensionPixelSize(index, maxWidth);
                } else if (index == ComponentResources.Styleable.AMUILayout_android_maxHeight) {
                    maxHeight = a.getDimensionPixelSize(index, maxHeight);
                } else if (index == ComponentResources.Styleable.AMUILayout_android_minWidth) {
                    minWidth = a.getDimensionPixelSize(index, minWidth);
                } else if (index == ComponentResources.Styleable.AMUILayout_android_minHeight) {
                    minHeight = a.getDimensionPixelSize(index, minHeight);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_borderColor) {
                    borderColor = a.getColor(index, borderColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_borderWidth) {
                    borderWidth = a.getDimensionPixelSize(index, borderWidth);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_enableBgColor) {
                    enableBgColorRes = a.getResourceId(index, 0);// 会在设置背景时覆盖bgColorRes
                    // For a literal colour, getResourceId returns 0, so only the value is used.
                    // For a colour resource, the id is kept too and takes precedence.
                    enableBgColor = a.getColor(index, enableBgColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_bgColor) {
                    bgColorRes = a.getResourceId(index, 0);
                    bgColor = a.getColor(index, bgColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_disableBgColor) {
                    disableBgColorRes = a.getResourceId(index, 0);
                    disableBgColor = a.getColor(index, disableBgColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_enable) {// 默认为可用的
                    enableState = a.getBoolean(index, true) ? STATE_ENABLE : STATE_DISABLE;
                } else if (index == ComponentResources.Styleable.AMUILayout_android_enabled) {// 默认为可用的
                    // If both amui_enable and android:enabled are present, the one read last in
                    // this loop decides enableState.
                    enableState = a.getBoolean(index, true) ? STATE_ENABLE : STATE_DISABLE;
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_radius) {
                    radius = a.getDimensionPixelSize(index, 0);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outerNormalColor) {
                    outerNormalColor = a.getColor(index, outerNormalColor);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_hideRadiusSide) {
                    hideRadiusSide = a.getColor(index, hideRadiusSide);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outlineExcludePadding) {
                    outlineExcludePadding = a.getBoolean(index, false);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outlineInsetLeft) {
                    outlineInsetLeft = a.getDimensionPixelSize(index, 0);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outlineInsetRight) {
                    outlineInsetRight = a.getDimensionPixelSize(index, 0);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outlineInsetTop) {
                    outlineInsetTop = a.getDimensionPixelSize(index, 0);
                } else if (index == ComponentResources.Styleable.AMUILayout_amui_outlineInsetBottom) {
                    outlineInsetBottom = a.getDimensionPixelSize(index, 0);
                }
            }

            // Read outside the loop. A non-zero id here takes precedence over bgColorRes and
            // bgColor in applyDefaultBackground.
            if (a.hasValue(ComponentResources.Styleable.AMUILayout_android_background)) {
                backgroundRes = a.getResourceId(ComponentResources.Styleable.AMUILayout_android_background, 0);
            }
            // The TypedArray must not be touched after recycle.
            a.recycle();
        }//end attr

        // 按初始状态设置背景
        updateBackground(enableState);

        // radius is the local read above, not the field, so a positive value differs from the
        // field's 0 and reaches the outline setup.
        setRadius(radius, hideRadiusSide);
    }

    /**
     * 如果有实际变化，返回true，并设置具体值
     */
    @Override
    public boolean setWidthLimit(int width) {
        // This only reports whether the limit changed. Nothing is remeasured here, so the caller
        // has to request layout.
        boolean ifChanged = maxWidth != width;
        if (ifChanged) {
            maxWidth = width;
        }
        return ifChanged;
    }

    /**
     * 如果有实际变化，返回true，并设置具体值
     */
    @Override
    public boolean setHeightLimit(int height) {
        // Like setWidthLimit, this only records the change, and the caller must request layout.
        boolean ifChanged = maxHeight != height;
        if (ifChanged) {
            maxHeight = height;
        }
        return ifChanged;
    }

    @Override
    public void setHideRadiusSide(int position) {
        // An unchanged side is ignored. Otherwise it goes through setRadius with the current
        // radius.
        if (hideRadiusSide != position) {
            setRadius(radius, position);
        }
    }

    @Override
    public int getHideRadiusSide() {
        return hideRadiusSide;
    }

    /**
     * 设置圆角
     */
    @Override
    public void setRadius(int rad) {
        if (radius != rad) {
            // Setting the radius through this overload also clears any hidden side.
            setRadius(rad, 0);
        }
    }

    @Override
    public void setRadius(int rad, int hideSide) {
        // When neither value changes, the method returns without touching the view, so repeated
        // calls are cheap.
        if (radius != rad || hideSide != hideRadiusSide) {
            View view = viewRef.get();
            // If the view has already been collected, neither the radius nor the hidden side is
            // stored.
            if (view == null) {
                return;
            }

            this.radius = rad;
            this.hideRadiusSide = hideSide;

            // radii is rebuilt only for a positive radius. Sides 1 to 4 zero the two corners on
            // the top, right, bottom or left side. Any other value sets radii to null, so all four
            // corners are rounded equally.
            if (radius > 0) {
                //左上、右上、右下、左下四个圆角
                if (hideSide == 1) {
                    // For example, radius 12 with side 1 gives {0,0,0,0,12,12,12,12}: square top
                    // corners and rounded bottom corners.
                    radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                } else if (hideSide == 2) {
                    radii = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
                } else if (hideSide == 3) {
                    radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
                } else if (hideSide == 4) {
                    radii = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
                } else {
                    radii = null;
                }
            }

            if (supportsOutline()) {
                // The provider reads the helper's current fields each time the outline is rebuilt.
                // Later inset or padding changes therefore only need invalidateOutline.
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The parameter shadows the outer view. The size is read at each outline
                        // build, so it follows layout changes.
                        int width = view.getWidth();
                        int height = view.getHeight();
                        // A zero-size view leaves the outline untouched.
                        if (width == 0 || height == 0) {
                            return;
                        }

                        // When a side is hidden, the insets and padding are not applied. They only
                        // shape the outline in the other branch.
                        if (hasOutlineRadius()) {
                            // 不做圆角的一侧向外扩出radius，使该侧的圆角落在视图之外
                            int refLeft = 0;
                            int refTop = 0;

                            if (hideRadiusSide == 4) {
                                // The hidden side is pushed out by radius, so its two rounded
                                // corners fall outside the view. For example, width 100, radius 10
                                // and side 2 give a round rect 0..110 wide, and the right edge
                                // clips square.
                                refLeft -= radius;
                            } else if (hideRadiusSide == 1) {
                                refTop -= radius;
                            } else if (hideRadiusSide == 2) {
                                width += radius;
                            } else if (hideRadiusSide == 3) {
                                height += radius;
                            }

                            // For example, height 80, radius 10 and side 1 give a round rect from
                            // top -10 to 80. The top corners fall above the view, and the top edge
                            // clips square.
                            outline.setRoundRect(refLeft, refTop, width, height, radius);
                        } else {
                            int top = outlineInsetTop;
                            // Bottom stays at least 1px below top, so the outline never becomes
                            // empty or inverted when the insets exceed the height.
                            int bottom = Math.max(top + 1, height - outlineInsetBottom);
                            int left = outlineInsetLeft;
                            int right = width - outlineInsetRight;

                            // For example, width 100, zero insets and padding 8 on the left and
                            // right give left 8 and right 92. The right edge is kept at least 1px
                            // past the left one.
                            if (outlineExcludePadding) {
                                left += view.getPaddingLeft();
                                top += view.getPaddingTop();
                                right = Math.max(left + 1, right - view.getPaddingRight());
                                bottom = Math.max(top + 1, bottom - view.getPaddingBottom());
                            }

                            if (radius <= 0) {
                                outline.setRect(left, top, right, bottom);
                            } else {
                                outline.setRoundRect(left, top, right, bottom, radius);
                            }
                        }
                    }
                });
                // Clipping is on only with a positive radius. With a radius of 0, content is not
                // clipped to the outline.
                view.setClipToOutline(radius > 0);
            }

            // The view is redrawn so that draw paints the border with the new radius and corner
            // pattern.
            view.invalidate();
        }
    }

    @Override
    public int getRadius() {
        return radius;
    }

    /**
     * When this is true, the outline provider uses the pushed-out round rect and ignores the
     * insets and padding.
     */
    public boolean hasOutlineRadius() {
        // This is true only when rounding is on and one side is hidden.
        return radius > 0 && hideRadiusSide != 0;
    }

    public int applyMinWidth(int widthMeasureSpec, int width) {
        // Only non-EXACTLY specs are raised, and the result is forced to EXACTLY minWidth. For
        // example, AT_MOST 300 with a measured width of 40 and minWidth 60 becomes EXACTLY 60.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            if (width < minWidth) {
                return View.MeasureSpec.makeMeasureSpec(minWidth,
                        View.MeasureSpec.EXACTLY);
            }
        }
        return widthMeasureSpec;
    }

    public int applyMinHeight(int heightMeasureSpec, int height) {
        // This follows the same rule as applyMinWidth, using minHeight.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            if (height < minHeight) {
                return View.MeasureSpec.makeMeasureSpec(minHeight,
                        View.MeasureSpec.EXACTLY);
            }
        }
        return heightMeasureSpec;
    }

    /**
     * Only a size above maxWidth is replaced. AT_MOST 500 with max 300 becomes AT_MOST 300.
     * EXACTLY or UNSPECIFIED 500 becomes EXACTLY 300. A size at or below 300 is returned
     * unchanged.
     */
    public int applyMaxWidth(int widthMeasureSpec) {
        // 超过最大宽度，则强行替换
        if (maxWidth > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            if (width > maxWidth) {
                if (widthMode == View.MeasureSpec.AT_MOST) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
                } else {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY);
                }
            }
        }
        return widthMeasureSpec;
    }

    public int applyMaxHeight(int heightMeasureSpec) {
        // This follows the same rule as applyMaxWidth, using maxHeight.
        if (maxHeight > 0) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            if (height > maxHeight) {
                if (heightMode == View.MeasureSpec.AT_MOST) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
                } else {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
                }
            }
        }

        return heightMeasureSpec;
    }

    /**
     * 只更新当前Bean中的值，不调用背景等接口直接写入。
     */
    @Override
    public void setBorderColor(@ColorInt int color) {
        // The new colour shows at the next draw, so the caller has to invalidate the view.
        this.borderColor = color;
    }

    @Override
    public void setEnableBgColorValue(@ColorInt int color) {
        // The value is only stored. While enableBgColorRes from XML is non-zero, that resource
        // keeps precedence in updateBackground. Nothing changes on screen until setEnable or
        // refreshState.
        this.enableBgColor = color;
    }

    @Override
    public void setDisableBgColorValue(@ColorInt int color) {
        // Like setEnableBgColorValue, this only stores the value, and a non-zero disableBgColorRes
        // from XML still takes precedence.
        this.disableBgColor = color;
    }

    @Override
    public void setEnableBgColorRes(@ColorRes int colorRes) {
        // The resource is resolved to a color now and kept as a value, so refreshState does not
        // pick up a later skin change.
        this.enableBgColor = SkinColorUtils.getSkinColor(colorRes);
        // The resource id is cleared so that updateBackground uses the colour just resolved,
        // rather than an id from XML.
        this.enableBgColorRes = 0;
    }

    @Override
    public void setDisableBgColorRes(@ColorRes int colorRes) {
        this.disableBgColor = SkinColorUtils.getSkinColor(colorRes);
        this.disableBgColorRes = 0;
    }

    /**
     * 设置背景
     */
    @Override
    public void setEnable(boolean enable) {
        // This overwrites any earlier state, including -1, and applies the background at once.
        enableState = enable ? STATE_ENABLE : STATE_DISABLE;
        updateBackground(enableState);
    }

    @Override
    public void setBgColorValue(int color) {
        // The value is stored only. It is applied by the next setEnable or refreshState, and only
        // when no android:background and no bgColorRes are set.
        this.bgColor = color;
    }

    @Override
    public void setBgColorRes(@ColorRes int colorRes) {
        // Unlike the enable and disable resource setters, this id is stored unresolved, so every
        // refreshState resolves it again through SkinColorUtils. It wins over bgColor and shows at
        // the next setEnable or refreshState.
        this.bgColorRes = colorRes;
    }

    /**
     * 根据Enable的状态设置颜色，如果没有设置不可用颜色，提供默认的状态背景
     */
    private void updateBackground(int enableState) {
        // If the view has been collected, nothing is applied and the state is still kept in the
        // fields.
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        //未初始化状态
        if (enableState == -1) {
            // -1 means no enable attribute was given, so only the default background is applied.
            // Selected and unselected states match no branch and leave the background as it is.
            applyDefaultBackground(view);
        }
        //是否可用状态
        else if (enableState == STATE_ENABLE) {
            // A color resource wins over a plain value. A value of 0 counts as unset, so a fully
            // transparent color falls back to the default background.
            if (enableBgColorRes != 0) {
                // The id is resolved again on every call, so refreshState picks up a changed skin
                // colour for ids that came from XML.
                view.setBackgroundColor(SkinColorUtils.getSkinColor(enableBgColorRes));
            } else if (enableBgColor != 0) {
                view.setBackgroundColor(enableBgColor);
            } else {
                applyDefaultBackground(view);
            }

        }
        //是否不可用状态
        else if (enableState == STATE_DISABLE) {
            if (disableBgColorRes != 0) {
                // Same precedence as the enabled branch: resource id, then value, then default
                // background.
                view.setBackgroundColor(SkinColorUtils.getSkinColor(disableBgColorRes));
            } else if (disableBgColor != 0) {
                view.setBackgroundColor(disableBgColor);
            } else {
                applyDefaultBackground(view);
            }
        }
    }

    private void applyDefaultBackground(View view) {
        // android:background wins over bgColorRes, which wins over bgColor. With neither color
        // set, the background becomes 0.
        if (backgroundRes != 0) {
            view.setBackground(SkinColorUtils.getSkinDrawable(backgroundRes));
        } else {
            // With both bgColorRes and bgColor at 0, the background becomes colour 0, and any
            // earlier drawable is replaced.
            view.setBackgroundColor(bgColorRes != 0 ? SkinColorUtils.getSkinColor(bgColorRes) : bgColor);
        }
    }

    @Override
    public void setBorderWidth(int width) {
        // Used for the stroke from the next draw on, and it does not invalidate the view.
        this.borderWidth = width;
    }

    /**
     * Must be called after the view has drawn its content, since both the mask and the border
     * paint over it.
     */
    public void draw(Canvas canvas) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        // Nothing is drawn when there is no border and no corner mask color to paint.
        if (borderColor == 0 && (radius == 0 || outerNormalColor == 0)) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (outlineExcludePadding) {
            // For example, width 100 with padding 8 on both sides gives a stroke rect from 9 to
            // 91.
            rect.set(view.getPaddingLeft() + 1, view.getPaddingTop() + 1,
                    width - 1 - view.getPaddingRight(), height - 1 - view.getPaddingBottom());
        } else {
            // The 1px inset keeps the default 1px stroke inside the canvas, so half of it is not
            // cut off at the edge.
            rect.set(1, 1, width - 1, height - 1);
        }

        // From LOLLIPOP on, the outline clip already rounds the corners, so only the border is
        // stroked here. Below LOLLIPOP, rounding needs a non-zero outerNormalColor to paint over
        // the corners.
        if (radius != 0 && (supportsOutline() || outerNormalColor != 0)) {
            if (!supportsOutline()) {
                // Below LOLLIPOP the corners are masked by hand. The layer is filled with
                // outerNormalColor, then the rounded shape is erased from it with DST_OUT, which
                // leaves color only outside the corners. The offscreen layer keeps DST_OUT from
                // erasing the view's own content.
                int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawColor(outerNormalColor);
                paint.setColor(outerNormalColor);
                paint.setStyle(Paint.Style.FILL);// 填充
                paint.setXfermode(xfermode);
                // With no hidden side, radii is null and one radius rounds all four corners.
                // Otherwise the path carries the per-corner radii.
                if (radii == null) {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                } else {
                    drawRoundRectPath(canvas, rect, radii, paint);
                }
                // Reset before stroking, or the border would erase pixels instead of drawing them.
                paint.setXfermode(null);
                // Restoring composites the masked layer onto the view, so only the areas outside
                // the rounded shape get outerNormalColor.
                canvas.restoreToCount(saveCount);
            }
            // The border is stroked after the mask, so it sits on top of the masked corners.
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);// 空心，边界为描边
            if (radii == null) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                drawRoundRectPath(canvas, rect, radii, paint);
            }
        } else {
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);// 空心，边界为描边
            // This square stroke is also used below LOLLIPOP when a radius is set but
            // outerNormalColor is 0.
            canvas.drawRect(rect, paint);
        }
    }

    private void drawRoundRectPath(Canvas canvas, RectF rect, float[] radii, Paint paint) {
        // The path is reused so that no allocation happens on every draw.
        outlinePath.reset();
        // Path.addRoundRect reads the eight radii in the same corner order that setRadius builds
        // them.
        outlinePath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(outlinePath, paint);
    }

    /**
     * 设置轮廓的内缩距离
     */
    @Override
    public void setOutlineInset(int left, int top, int right, int bottom) {
        // Below LOLLIPOP the insets are not stored at all.
        if (!supportsOutline()) {
            return;
        }

        View view = viewRef.get();
        if (view == null) {
            return;
        }

        outlineInsetLeft = left;
        outlineInsetRight = right;
        outlineInsetTop = top;
        outlineInsetBottom = bottom;
        // invalidateOutline makes the provider run again and read the new insets.
        view.invalidateOutline();
    }

    /**
     * 设置轮廓是否排除内边距
     */
    @Override
    public void setOutlineExcludePadding(boolean outlineExcludePadding) {
        if (!supportsOutline()) {
            return;
        }

        View view = viewRef.get();
        if (view == null) {
            return;
        }

        this.outlineExcludePadding = outlineExcludePadding;
        // The provider reads this flag on the next outline build, and the same flag also moves the
        // stroke rect in draw.
        view.invalidateOutline();
    }

    /**
     * 按当前状态重新设置背景
     */
    public void refreshState() {
        // Re-resolves any stored resource ids through SkinColorUtils, then sets the background for
        // the current enableState.
        updateBackground(enableState);
    }

    /**
     * ViewOutlineProvider and clipToOutline exist only from API 21.
     */
    private static boolean supportsOutline() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Measuring keeps to the maximum size first; after the first pass the minimum size is applied
    // to the measured size.
    public int measureWidth(int widthMeasureSpec) {
        // This gives the same result as applyMaxWidth, for views that use the measure/adjust
        // names.
        return applyMaxWidth(widthMeasureSpec);
    }

    public int measureHeight(int heightMeasureSpec) {
        return applyMaxHeight(heightMeasureSpec);
    }

    public int adjustWidth(int widthMeasureSpec, int measuredWidth) {
        return applyMinWidth(widthMeasureSpec, measuredWidth);
    }

    public int adjustHeight(int heightMeasureSpec, int measuredHeight) {
        return applyMinHeight(heightMeasureSpec, measuredHeight);
    }

    /** Sets the background again from the colour resources of the current skin. */
    public void applySkinColors() {
        // Only ids kept as resource ids follow a skin change. Colours set through
        // setEnableBgColorRes or setDisableBgColorRes were resolved when they were set and stay as
        // they are.
        refreshState();
    }
}
