// Stand-in for the xcode QR writer: drawing options (margin in modules, colours).
package com.taobao.xcode.szxing.qrcode;

import android.graphics.Color;

public class Option {
    int margin = 4;
    int foregroundColor = Color.BLACK;
    int pdpInnerColor = Color.BLACK;
    int backgroundColor = Color.WHITE;

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
    }

    public void setPdpInnerColor(int color) {
        this.pdpInnerColor = color;
    }
}
