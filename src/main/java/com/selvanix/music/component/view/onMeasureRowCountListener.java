package com.selvanix.music.component.view;

/**
 * on measure 回调
 */

public interface onMeasureRowCountListener {
    /**
     * Receives the row count found during a measure pass.
     */
    void onMeasure(int rowCount);
}
