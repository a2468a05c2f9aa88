// Stand-in for the third-party browser engine's per-view extension, which holds its own settings.
package com.uc.webview.export.extension;

public class UCExtension {
    private final UCSettings mSettings = new UCSettings();

    public UCSettings getUCSettings() {
        return mSettings;
    }
}
