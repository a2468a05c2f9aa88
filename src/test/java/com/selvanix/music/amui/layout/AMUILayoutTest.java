/*
 * Tests AMUIFrameLayout's rounded border and outline, using RecordingCanvas, which overrides three
 * drawing calls to log each call's name and keep the rect, radius and paint settings of the last
 * one. borderedLayout builds the layout from attributes for an 8px radius and a red 2px border,
 * then measures and lays it out at 100 by 40, so both drawing and outline are computed for known
 * bounds. Each test calls dispatchDraw directly on a recording canvas and reads the outline
 * through the layout's outline provider.
 */
package com.selvanix.music.amui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.sl.whale.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AMUILayoutTest {

    /** Keeps what the layout strokes onto it. */
    static class RecordingCanvas extends Canvas {
        /**
         * The canvas has no bitmap, so the overridden getWidth and getHeight supply the view size
         * instead.
         */
        final int width;
        final int height;
        final List<String> calls = new ArrayList<>();
        RectF rect;
        float radius;
        int color;
        float strokeWidth;
        Paint.Style style;

        RecordingCanvas(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        private void keep(String call, RectF r, float rx, Paint paint) {
            calls.add(call);
            // The rect is copied so that later changes to the caller's object do not change what
            // was recorded; paths pass null.
            rect = r == null ? null : new RectF(r);
            radius = rx;
            color = paint.getColor();
            strokeWidth = paint.getStrokeWidth();
            style = paint.getStyle();
        }

        @Override
        public void drawRoundRect(RectF r, float rx, float ry, Paint paint) {
            keep("roundRect", r, rx, paint);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // Paths are recorded only by name, with no rect and a radius of 0.
            keep("path", null, 0, paint);
        }

        @Override
        public void drawRect(RectF r, Paint paint) {
            keep("rect", r, 0, paint);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private AMUIFrameLayout borderedLayout() {
        AMUIFrameLayout layout = new AMUIFrameLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.amui_radius, "8px")
                .addAttribute(R.attr.amui_borderColor, "#FFFF0000")
                .addAttribute(R.attr.amui_borderWidth, "2px")
                .build());
        // EXACTLY specs fix the size at 100 by 40 before layout sets the bounds.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 40);
        return layout;
    }

    @Test
    public void drawsRoundedBorderAndClipsToRoundOutline() {
        AMUIFrameLayout layout = borderedLayout();
        RecordingCanvas canvas = new RecordingCanvas(100, 40);
        layout.dispatchDraw(canvas);

        // Exactly one call, the border; half the 2px stroke is 1, so the rect runs from (1,1) to
        // (99,39) inside the 100 by 40 view.
        assertEquals("[roundRect]", canvas.calls.toString());
        // The stroke sits 1px inside the edges so it is not cut off.
        assertEquals(new RectF(1, 1, 99, 39), canvas.rect);
        assertEquals(8f, canvas.radius, 0f);
        assertEquals(Color.RED, canvas.color);
        assertEquals(2f, canvas.strokeWidth, 0f);
        assertEquals(Paint.Style.STROKE, canvas.style);

        assertEquals(8, layout.getRadius());
        assertTrue(layout.getClipToOutline());
        Outline outline = new Outline();
        // The outline covers the whole view with the same 8px radius, and the view clips to it.
        layout.getOutlineProvider().getOutline(layout, outline);
        Rect bounds = new Rect();
        assertTrue(outline.getRect(bounds));
        assertEquals(new Rect(0, 0, 100, 40), bounds);
        assertEquals(8f, outline.getRadius(), 0f);
    }

    @Test
    public void hiddenSideIsSquaredAndNoBorderDrawsNothing() {
        AMUIFrameLayout layout = borderedLayout();
        // Side 3 (bottom): the bottom corners are pushed outside the view, and the border
        // follows a path with square bottom corners.
        layout.setHideRadiusSide(3);
        RecordingCanvas canvas = new RecordingCanvas(100, 40);
        layout.dispatchDraw(canvas);
        assertEquals("[path]", canvas.calls.toString());
        Outline outline = new Outline();
        layout.getOutlineProvider().getOutline(layout, outline);
        Rect bounds = new Rect();
        outline.getRect(bounds);
        // The bottom edge is 48, which is 40 plus the 8px radius, so the rounded bottom corners
        // fall outside the view and only the top ones show.
        assertEquals(new Rect(0, 0, 100, 48), bounds);

        // Without a border colour and without a corner mask colour nothing is stroked.
        layout.setBorderColor(0);
        RecordingCanvas empty = new RecordingCanvas(100, 40);
        layout.dispatchDraw(empty);
        assertTrue(empty.calls.isEmpty());
        // A null rect confirms that no drawing call reached the recorder.
        assertNull(empty.rect);
    }

    @Test
    public void widthLimitCapsTheMeasuredWidth() {
        AMUIFrameLayout layout = borderedLayout();
        // The frame layout applies the new limit but always answers false.
        assertFalse(layout.setWidthLimit(30));
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // The measured width is 30 even though the spec asked for exactly 200.
        assertEquals(30, layout.getMeasuredWidth());
    }
}
