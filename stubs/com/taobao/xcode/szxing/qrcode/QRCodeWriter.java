// Stand-in for the xcode QR writer. No QR encoder can be had here: it draws a square code picture
// of the text (the three corner finder patterns, and the text's UTF-8 bits as modules, row by
// row), in the option's colours and margin. It is a picture of the text, not a scannable QR code.
package com.taobao.xcode.szxing.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.charset.StandardCharsets;

public class QRCodeWriter {
    private static final int MODULES = 25;

    public static Bitmap encode2Bitmap(String text, int width, int height, Option option) {
        if (option == null) {
            option = new Option();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int total = MODULES + 2 * option.margin;
        float cell = Math.min(width, height) / (float) total;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(option.backgroundColor);
        Paint paint = new Paint();
        int bit = 0;
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                boolean on;
                int finder = finderModule(x, y);
                if (finder >= 0) {
                    on = finder == 1;
                    paint.setColor(finder == 2 ? option.pdpInnerColor : option.foregroundColor);
                    on = on || finder == 2;
                } else {
                    int index = bit++ % (bytes.length * 8 == 0 ? 1 : bytes.length * 8);
                    on = bytes.length > 0 && ((bytes[index / 8] >> (7 - index % 8)) & 1) == 1;
                    paint.setColor(option.foregroundColor);
                }
                if (on) {
                    float left = (x + option.margin) * cell;
                    float top = (y + option.margin) * cell;
                    canvas.drawRect(left, top, left + cell, top + cell, paint);
                }
            }
        }
        return bitmap;
    }

    /** -1 outside the finder patterns; 1 their ring, 2 their centre, 0 the white ring between. */
    private static int finderModule(int x, int y) {
        int[][] corners = {{0, 0}, {MODULES - 7, 0}, {0, MODULES - 7}};
        for (int[] c : corners) {
            int dx = x - c[0];
            int dy = y - c[1];
            if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
                if (dx < 0 || dy < 0 || dx > 6 || dy > 6) {
                    return 0;
                }
                if (dx == 0 || dy == 0 || dx == 6 || dy == 6) {
                    return 1;
                }
                if (dx >= 2 && dx <= 4 && dy >= 2 && dy <= 4) {
                    return 2;
                }
                return 0;
            }
        }
        return -1;
    }
}
