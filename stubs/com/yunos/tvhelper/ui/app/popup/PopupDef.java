// Stand-in for the screen-casting SDK's UI: popup definitions.
package com.yunos.tvhelper.ui.app.popup;

public class PopupDef {
    public enum PopupStat {
        IDLE, READY, SHOWING
    }
}
