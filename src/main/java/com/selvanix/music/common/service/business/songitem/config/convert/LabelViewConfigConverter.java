/*
 * Fills up to four label slots from a LabelViewConfig. Each slot is a content TextView paired with
 * a tip TextView. The root layout is hidden when the config is null or no slot has either of its
 * flags set. Otherwise the root is shown, and each slot view that is present gets its visibility
 * from its flag, its text only when flagged, and its line limit when a style is present. The
 * shorter constructors leave the later slots null, and convert skips null views, so one layout can
 * carry anywhere from one to four slots.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.LabelViewConfig;
import com.selvanix.music.util.ViewFinder;

public class LabelViewConfigConverter implements IViewConfigConverter<LabelViewConfig>, IViewConfigTemplate {
    /**
     * The root's visibility is the template's visibility. When it is null, setTemplateVisibility
     * does nothing and isTemplateExist reports false.
     */
    private ViewGroup mLayoutLabel;
    /**
     * Any slot view may be null. Convert skips null views, so a missing view simply means that
     * label is never shown.
     */
    private TextView mLabelContent0;
    private TextView mLabelTip0;
    private TextView mLabelContent1;
    private TextView mLabelTip1;
    private TextView mLabelContent2;
    private TextView mLabelTip2;
    private TextView mLabelContent3;
    private TextView mLabelTip3;

    /**
     * Resolves all eight slot views by id inside the given layout.
     */
    public LabelViewConfigConverter(@NonNull ViewGroup layoutLabel) {
        this(layoutLabel,
                ViewFinder.findView(layoutLabel, R.id.label_content_0, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_tip_0, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_content_1, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_tip_1, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_content_2, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_tip_2, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_content_3, TextView.class),
                ViewFinder.findView(layoutLabel, R.id.label_tip_3, TextView.class));
    }

    /**
     * For layouts with only slot 0. Slots 1 to 3 stay null, so their config fields are ignored.
     */
    public LabelViewConfigConverter(ViewGroup layoutLabel,
                                    TextView labelContent0,
                                    TextView labelTip0) {

        this(layoutLabel, labelContent0, labelTip0, null, null, null, null, null, null);
    }

    /**
     * For layouts with slots 0 and 1. Slots 2 and 3 stay null.
     */
    public LabelViewConfigConverter(ViewGroup layoutLabel,
                                    TextView labelContent0,
                                    TextView labelTip0,
                                    TextView labelContent1,
                                    TextView labelTip1) {
        this(layoutLabel, labelContent0, labelTip0, labelContent1, labelTip1, null, null, null, null);
    }

    /**
     * For layouts with slots 0 to 2. Slot 3 stays null.
     */
    public LabelViewConfigConverter(ViewGroup layoutLabel,
                                    TextView labelContent0,
                                    TextView labelTip0,
                                    TextView labelContent1,
                                    TextView labelTip1,
                                    TextView labelContent2,
                                    TextView labelTip2) {
        this(layoutLabel, labelContent0, labelTip0, labelContent1, labelTip1, labelContent2, labelTip2, null, null);

    }

    /**
     * Stores the references as given, without any lookup. Every other constructor ends up here.
     */
    public LabelViewConfigConverter(ViewGroup layoutLabel,
                                    TextView labelContent0,
                                    TextView labelTip0,
                                    TextView labelContent1,
                                    TextView labelTip1,
                                    TextView labelContent2,
                                    TextView labelTip2,
                                    TextView labelContent3,
                                    TextView labelTip3) {
        mLayoutLabel = layoutLabel;
        mLabelContent0 = labelContent0;
        mLabelTip0 = labelTip0;
        mLabelContent1 = labelContent1;
        mLabelTip1 = labelTip1;
        mLabelContent2 = labelContent2;
        mLabelTip2 = labelTip2;
        mLabelContent3 = labelContent3;
        mLabelTip3 = labelTip3;

    }

    @Override
    public void convert(LabelViewConfig config) {
        // A null config hides the whole label area.
        if (config == null) {
            setTemplateVisibility(View.GONE);
        } else {
            // A slot counts as shown when either half is flagged. For example, showContent2 false
            // with showTip2 true still makes slot 2 count.
            boolean showLabel0 = (config.showContent0 || config.showTip0);
            boolean showLabel1 = (config.showContent1 || config.showTip1);
            boolean showLabel2 = (config.showContent2 || config.showTip2);
            boolean showLabel3 = (config.showContent3 || config.showTip3);

            // When all four slots are off, only the root is hidden. The children keep their
            // earlier text and visibility, but are not drawn under a GONE parent.
            if (!(showLabel0 || showLabel1 || showLabel2 || showLabel3)) {
                setTemplateVisibility(View.GONE);
            } else {
                setTemplateVisibility(View.VISIBLE);

                //content0
                if (mLabelContent0 != null) {
                    // Visibility is set on every pass, including when the flag is off. A reused
                    // row therefore cannot keep content left visible by an earlier bind. Text is
                    // written only when the view is shown, so a hidden view keeps its old text.
                    mLabelContent0.setVisibility(config.showContent0 ? View.VISIBLE : View.GONE);
                    if (config.showContent0) {
                        mLabelContent0.setText(config.content0);
                    }
                    // The line limit is applied whether or not the view is shown. With no style,
                    // the view keeps whatever line settings it already had.
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.content0MaxLines, mLabelContent0);
                    }
                }

                //tip0
                if (mLabelTip0 != null) {
                    // Tips follow the same rules as contents, reading the tip0 flag, text and line
                    // limit.
                    mLabelTip0.setVisibility(config.showTip0 ? View.VISIBLE : View.GONE);
                    if (config.showTip0) {
                        mLabelTip0.setText(config.tip0);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.tip0MaxLines, mLabelTip0);
                    }
                }

                //content1
                if (mLabelContent1 != null) {
                    // Slot 1 is handled only when its views exist, which is not the case after the
                    // three-argument constructor.
                    mLabelContent1.setVisibility(config.showContent1 ? View.VISIBLE : View.GONE);
                    if (config.showContent1) {
                        mLabelContent1.setText(config.content1);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.content1MaxLines, mLabelContent1);
                    }
                }

                //tip1
                if (mLabelTip1 != null) {
                    mLabelTip1.setVisibility(config.showTip1 ? View.VISIBLE : View.GONE);
                    if (config.showTip1) {
                        mLabelTip1.setText(config.tip1);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.tip1MaxLines, mLabelTip1);
                    }
                }

                //content2
                if (mLabelContent2 != null) {
                    // Slot 2 reads the content2 and tip2 fields. Its views are null unless one of
                    // the two longest constructors supplied them.
                    mLabelContent2.setVisibility(config.showContent2 ? View.VISIBLE : View.GONE);
                    if (config.showContent2) {
                        mLabelContent2.setText(config.content2);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.content2MaxLines, mLabelContent2);
                    }
                }

                //tip2
                if (mLabelTip2 != null) {
                    mLabelTip2.setVisibility(config.showTip2 ? View.VISIBLE : View.GONE);
                    if (config.showTip2) {
                        mLabelTip2.setText(config.tip2);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.tip2MaxLines, mLabelTip2);
                    }
                }

                //content3
                if (mLabelContent3 != null) {
                    // Slot 3 exists only when the one-argument or nine-argument constructor
                    // supplied its views.
                    mLabelContent3.setVisibility(config.showContent3 ? View.VISIBLE : View.GONE);
                    if (config.showContent3) {
                        mLabelContent3.setText(config.content3);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.content3MaxLines, mLabelContent3);
                    }
                }

                //tip3
                if (mLabelTip3 != null) {
                    mLabelTip3.setVisibility(config.showTip3 ? View.VISIBLE : View.GONE);
                    if (config.showTip3) {
                        mLabelTip3.setText(config.tip3);
                    }
                    if (config.style != null) {
                        ConverterUtil.applyMaxLines(config.style.tip3MaxLines, mLabelTip3);
                    }
                }
            }
        }
    }

    @Override
    public boolean isTemplateExist() {
        // The template counts as present only when the root exists and is not GONE. INVISIBLE
        // still counts. After a convert with a null config, this returns false.
        return mLayoutLabel != null && mLayoutLabel.getVisibility() != View.GONE;
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        // A null root is ignored, so calling this is harmless for a converter built without a
        // layout.
        if (mLayoutLabel != null) {
            mLayoutLabel.setVisibility(visibility);
        }
    }
}
