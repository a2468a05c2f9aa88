package com.selvanix.music.uibase;

import com.selvanix.music.uibase.framework.UiBaseActivity;

/**
 * A screen of the ui framework, by its short name.
 */
public abstract class BaseActivity extends UiBaseActivity {
}
