/*
 * Mutable public fields with no logic; they start as false, 0 or null until the caller fills them.
 */
package com.selvanix.music.common.service.business.songitem.config;

/**
 * Score block of an item cell: an optional score text, a grade level (1-5 lit icons) and the
 * grade number text.
 */
public class ScoreViewConfig {
    public boolean showScore;
    public boolean showScoreContent;
    public String scoreContent;
    public int scoreGradeLevel;
    public String scoreGradeNum;
}
