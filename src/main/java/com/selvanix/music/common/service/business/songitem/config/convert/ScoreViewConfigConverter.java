/*
 * Shows score text, a five-icon grade and a grade number from a ScoreViewConfig. The root is
 * hidden when the config is null or showScore is false. Otherwise the score text visibility
 * follows its flag, the first scoreGradeLevel icons are selected, and the grade number is set.
 * Every child is looked up once in the constructor. Convert uses the content, icon and number
 * views without null checks, so the layout must contain each of those ids.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.ScoreViewConfig;
import com.selvanix.music.uikit.IconView;

public class ScoreViewConfigConverter implements IViewConfigConverter<ScoreViewConfig>, IViewConfigTemplate {
    private ViewGroup mLayoutRoot;
    private TextView mScoreContent;
    private ViewGroup mLayoutScoreGrade;

    private IconView mScoreGradeIcon0;
    private IconView mScoreGradeIcon1;
    private IconView mScoreGradeIcon2;
    private IconView mScoreGradeIcon3;
    private IconView mScoreGradeIcon4;
    private TextView mScoreGradeNum;

    /**
     * The lookups cast to TextView, ViewGroup and IconView. A view of the wrong type under one of
     * these ids fails here.
     */
    public ScoreViewConfigConverter(@NonNull ViewGroup root) {
        mLayoutRoot = root;
        mScoreContent = (TextView) mLayoutRoot.findViewById(R.id.score_content);
        mLayoutScoreGrade = (ViewGroup) mLayoutRoot.findViewById(R.id.score_grade_layout);
        mScoreGradeIcon0 = (IconView) mLayoutRoot.findViewById(R.id.score_grade_icon_0);
        mScoreGradeIcon1 = (IconView) mLayoutRoot.findViewById(R.id.score_grade_icon_1);
        mScoreGradeIcon2 = (IconView) mLayoutRoot.findViewById(R.id.score_grade_icon_2);
        mScoreGradeIcon3 = (IconView) mLayoutRoot.findViewById(R.id.score_grade_icon_3);
        mScoreGradeIcon4 = (IconView) mLayoutRoot.findViewById(R.id.score_grade_icon_4);
        mScoreGradeNum = (TextView) mLayoutRoot.findViewById(R.id.score_grade_num);
    }

    @Override
    public void convert(ScoreViewConfig config) {
        if (config == null) {
            setTemplateVisibility(View.GONE);
        } else if (!config.showScore) {
            setTemplateVisibility(View.GONE);
        } else {
            setTemplateVisibility(View.VISIBLE);

            //score文案
            mScoreContent.setVisibility(config.showScoreContent ? View.VISIBLE : View.GONE);
            mScoreContent.setText(config.scoreContent);

            // Every icon is cleared first so that an earlier higher grade does not linger on a
            // reused row. For example, showing level 4 and then level 2 clears icons 2 and 3.
            mScoreGradeIcon0.setSelected(false);
            mScoreGradeIcon1.setSelected(false);
            mScoreGradeIcon2.setSelected(false);
            mScoreGradeIcon3.setSelected(false);
            mScoreGradeIcon4.setSelected(false);

            //根据评分等级显示点亮的icon
            switch (config.scoreGradeLevel) {
                case 1:
                    mScoreGradeIcon0.setSelected(true);
                    break;
                case 2:
                    mScoreGradeIcon0.setSelected(true);
                    mScoreGradeIcon1.setSelected(true);
                    break;
                case 3:
                    mScoreGradeIcon0.setSelected(true);
                    mScoreGradeIcon1.setSelected(true);
                    mScoreGradeIcon2.setSelected(true);
                    break;
                case 4:
                    mScoreGradeIcon0.setSelected(true);
                    mScoreGradeIcon1.setSelected(true);
                    mScoreGradeIcon2.setSelected(true);
                    mScoreGradeIcon3.setSelected(true);
                    break;
                case 5:
                    mScoreGradeIcon0.setSelected(true);
                    mScoreGradeIcon1.setSelected(true);
                    mScoreGradeIcon2.setSelected(true);
                    mScoreGradeIcon3.setSelected(true);
                    mScoreGradeIcon4.setSelected(true);
                    break;
                default:
                    break;
            }

            //评分分数
            mScoreGradeNum.setText(config.scoreGradeNum);
        }
    }

    @Override
    public boolean isTemplateExist() {
        // INVISIBLE still counts as present, and only GONE or a null root return false.
        return mLayoutRoot != null && mLayoutRoot.getVisibility() != View.GONE;
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setVisibility(visibility);
        }
    }
}
