// Stand-in for the screen-casting SDK's UI: dialog definitions.
package com.yunos.tvhelper.ui.app.dialog;

public class DlgDef {
    public enum DlgBtnId {
        POSITIVE, NEGATIVE
    }
}
