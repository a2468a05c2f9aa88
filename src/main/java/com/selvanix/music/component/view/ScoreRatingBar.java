/*
 * A rating widget with five icons and a number. It inflates a fixed layout and looks up its views
 * by id. setScore then selects the first level icons and shows the average or placeholder text.
 * The static mapLevel turns a raw integer score into a level value that callers can pass to
 * setScore.
 */
package com.selvanix.music.component.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.uikit.IconView;

/**
 * 评分控件
 */

public class ScoreRatingBar extends FrameLayout {

    /**
     * The IntDef lets lint flag level arguments outside 0 to 5. It does not check values at
     * runtime.
     */
    @IntDef({
            ScoreGradeLevel.LEVEL_0,
            ScoreGradeLevel.LEVEL_1,
            ScoreGradeLevel.LEVEL_2,
            ScoreGradeLevel.LEVEL_3,
            ScoreGradeLevel.LEVEL_4,
            ScoreGradeLevel.LEVEL_5,
    })
    public @interface ScoreGradeLevel {
        int LEVEL_0 = 0;

        int LEVEL_1 = 1;

        int LEVEL_2 = 2;

        int LEVEL_3 = 3;

        int LEVEL_4 = 4;

        int LEVEL_5 = 5;
    }

    /**
     * The five icons are filled from icon 0 upward. Icon n is selected only when the level is
     * greater than n.
     */
    private IconView mScoreGradeIcon0;

    private IconView mScoreGradeIcon1;

    private IconView mScoreGradeIcon2;

    private IconView mScoreGradeIcon3;

    private IconView mScoreGradeIcon4;

    private TextView mScoreGradeNum;

    public ScoreRatingBar(Context context) {
        this(context, null);
    }

    public ScoreRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view. That layout must contain every id looked up below,
        // or the casts and later setSelected calls fail.
        inflate(context, ComponentResources.Layout.component_ratingbar_score, this);
        mScoreGradeIcon0 = (IconView) this.findViewById(ComponentResources.Id.score_grade_icon_0);
        mScoreGradeIcon1 = (IconView) this.findViewById(ComponentResources.Id.score_grade_icon_1);
        mScoreGradeIcon2 = (IconView) this.findViewById(ComponentResources.Id.score_grade_icon_2);
        mScoreGradeIcon3 = (IconView) this.findViewById(ComponentResources.Id.score_grade_icon_3);
        mScoreGradeIcon4 = (IconView) this.findViewById(ComponentResources.Id.score_grade_icon_4);
        mScoreGradeNum = (TextView) this.findViewById(ComponentResources.Id.score_grade_num);
    }

    /**
     * Takes the level from the icons as an argument. It does not derive it from num, so the two
     * can disagree.
     */
    public void setScore(@ScoreGradeLevel int level, float num) {
        // Clears all icons first, so lowering the score, such as from 4 to 2, turns off the icons
        // that were lit before.
        mScoreGradeIcon0.setSelected(false);
        mScoreGradeIcon1.setSelected(false);
        mScoreGradeIcon2.setSelected(false);
        mScoreGradeIcon3.setSelected(false);
        mScoreGradeIcon4.setSelected(false);

        // Level n selects icons 0 through n-1. For example, LEVEL_3 selects icons 0, 1 and 2 and
        // leaves 3 and 4 off. LEVEL_0 and any unlisted value fall to default, which leaves all
        // five cleared.
        switch (level) {
            case ScoreGradeLevel.LEVEL_1: {
                mScoreGradeIcon0.setSelected(true);
                break;
            }
            case ScoreGradeLevel.LEVEL_2: {
                mScoreGradeIcon0.setSelected(true);
                mScoreGradeIcon1.setSelected(true);
                break;
            }
            case ScoreGradeLevel.LEVEL_3: {
                mScoreGradeIcon0.setSelected(true);
                mScoreGradeIcon1.setSelected(true);
                mScoreGradeIcon2.setSelected(true);
                break;
            }
            case ScoreGradeLevel.LEVEL_4: {
                mScoreGradeIcon0.setSelected(true);
                mScoreGradeIcon1.setSelected(true);
                mScoreGradeIcon2.setSelected(true);
                mScoreGradeIcon3.setSelected(true);
                break;
            }
            case ScoreGradeLevel.LEVEL_5: {
                mScoreGradeIcon0.setSelected(true);
                mScoreGradeIcon1.setSelected(true);
                mScoreGradeIcon2.setSelected(true);
                mScoreGradeIcon3.setSelected(true);
                mScoreGradeIcon4.setSelected(true);
                break;
            }
            default:
                break;
        }

        // Formats with Float's default string form, so 4.5f shows as "4.5" and 4f shows as "4.0".
        String avgScore = String.valueOf(num);
        // Shows the placeholder for zero, negative or NaN scores, since NaN > 0 is false.
        mScoreGradeNum.setText((num > 0) ? avgScore : "暂无");
    }

    /**
     * 映射一下level
     */
    public static @ScoreGradeLevel
    int mapLevel(int score) {
        @ScoreGradeLevel
        int level = ScoreGradeLevel.LEVEL_0;

        // The constants equal their numbers, so scores 1 through 5 map to the same level. Any
        // other score, such as 0, -1 or 6, maps to LEVEL_0, which lights no icons.
        switch (score) {
            case 1:
                level = ScoreGradeLevel.LEVEL_1;
                break;
            case 2:
                level = ScoreGradeLevel.LEVEL_2;
                break;
            case 3:
                level = ScoreGradeLevel.LEVEL_3;
                break;
            case 4:
                level = ScoreGradeLevel.LEVEL_4;
                break;
            case 5:
                level = ScoreGradeLevel.LEVEL_5;
                break;
            default:
                level = ScoreGradeLevel.LEVEL_0;
                break;
        }
        return level;
    }
}
