/*
 * Picks the largest text size from a configured range that still fits a given area.
 * `configureTextSizes` must be called first to build the candidate table and set the line limit
 * and spacing. `findBestTextSize` then binary-searches the table, asking `fitsInArea` to lay the
 * text out at each candidate with a `StaticLayout`. One `TextPaint` is created lazily and reused
 * across all measurements.
 */
package com.sl.whale.ttpod.autosize

import android.annotation.TargetApi
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint

import com.selvanix.music.util.ScreenUtil

class AutoSizeTextHelper {
    private var maxLines = -1
    private var paint: TextPaint? = null
    private var lineSpacingMultiplier = 1.0f
    private var availableTextSizes : IntArray = intArrayOf()

    /**
     * `min` and `max` are dp values, inclusive, each stored as px. For example, min 12 and max 14
     * give three sizes. If `max` is `min - 1` the table is empty and the later search throws; a
     * lower `max` makes the array size negative.
     */
    fun configureTextSizes(min: Int, max: Int, maxLines: Int, lineSpacingMultiplier: Float) {
        var i = 0
        val sizes = IntArray(max - min + 1)
        for (size in min..max) {
            sizes[i++] = ScreenUtil.dp2px(size.toFloat())
        }
        availableTextSizes = sizes
        this.maxLines = maxLines
        this.lineSpacingMultiplier = lineSpacingMultiplier
    }

    /**
     * This relies on fitting being monotonic: if a size fits, every smaller size fits too. Index 0
     * is never tested and is the fallback when nothing larger fits. For example, with five sizes
     * where 2 and 3 fit and 4 does not: mid 2 fits (low 3), mid 3 fits (best 3, low 4), mid 4
     * fails (high 3, best 3), so index 3 is returned.
     */
    fun findBestTextSize(availableSpace: RectF, text: String): Int {

        val sizesCount: Int = availableTextSizes.size
        if (sizesCount == 0) {
            throw IllegalStateException("No available text sizes to choose from.")
        }

        var bestSizeIndex = 0
        var lowIndex = 1
        var highIndex = sizesCount - 1
        var sizeIndex: Int
        while (lowIndex <= highIndex) {
            sizeIndex = (lowIndex + highIndex) / 2
            if (fitsInArea(availableTextSizes[sizeIndex], availableSpace, text)) {
                bestSizeIndex = lowIndex
                lowIndex = sizeIndex + 1
            } else {
                highIndex = sizeIndex - 1
                bestSizeIndex = highIndex
            }
        }
        return availableTextSizes[bestSizeIndex]
    }

    /**
     * The rect is read only through `right` as the width and `bottom` as the height, so it is
     * treated as starting at the origin.
     */
    private fun fitsInArea(size: Int, availableSpace: RectF, text: String): Boolean {
        val maxLines = maxLines
        var textPaint = paint
        if (textPaint == null) {
            textPaint = TextPaint()
            paint = textPaint
        } else {
            // `reset` clears any state left from an earlier candidate, so only the text size set
            // next affects measurement.
            textPaint.reset()
        }
        textPaint.textSize = size.toFloat()
        val alignment = Layout.Alignment.ALIGN_NORMAL
        val layout : StaticLayout
        layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createLayoutApi23(text, alignment, Math.round(availableSpace.right), maxLines)
        } else {
            createLayoutLegacy(text, alignment, Math.round(availableSpace.right))
        }

        // With a line limit, the text fails if it needs more lines or if the last laid-out line
        // ends before the text does (the API 23 builder truncates at the limit). With limit -1,
        // only the layout height is compared.
        return if (maxLines != -1 && (layout.lineCount > maxLines || layout.getLineEnd(layout.lineCount - 1) != text.length)) {
            false // Doesn't fit with the required maximum number of lines.
        } else layout.height <= availableSpace.bottom
    }

    @TargetApi(23)
    private fun createLayoutApi23(sequence: CharSequence, alignment: Layout.Alignment, width: Int, maxLines: Int): StaticLayout {
        val strongLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR
        // This uses the `paint` field that `fitsInArea` configured just before, so both builders
        // must only be called from there.
        return StaticLayout.Builder.obtain(sequence, 0, sequence.length, paint, width)
                .setAlignment(alignment)
                .setLineSpacing(0f, lineSpacingMultiplier)
                .setIncludePad(true)
                .setMaxLines(if (maxLines == -1) Int.MAX_VALUE else maxLines)
                .setTextDirection(strongLtr)
                .build()
    }

    /**
     * This constructor takes no line limit, so on older APIs the line check relies on `lineCount`
     * alone.
     */
    private fun createLayoutLegacy(sequence: CharSequence, alignment: Layout.Alignment, width: Int): StaticLayout {
        @Suppress("DEPRECATION")
        return StaticLayout(sequence, paint, width, alignment, lineSpacingMultiplier, 0.0f, true)
    }
}
