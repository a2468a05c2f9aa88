/*
 * Declares two choice-dialog overloads, one with fixed button texts and extra strings, one with
 * string pairs.
 */
package com.selvanix.music.common.service.business.bridge;

import android.util.Pair;

import java.util.List;

public interface IWidgetBridge {
    void showChoiceDialog(String title, String message, String cancel, String confirm,
            String extra, String params);

    void showChoiceDialog(String title, String message, List<Pair<String, String>> params);
}
