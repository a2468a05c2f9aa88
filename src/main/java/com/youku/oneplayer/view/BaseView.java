/*
 * Contract a plugin view follows: it inflates lazily, reports whether it has, shows or hides, and
 * takes its presenter.
 */
package com.youku.oneplayer.view;

import android.view.View;

/**
 * The view side of a plugin's view contract.
 */
public interface BaseView<P extends BasePresenter> {
    boolean isInflated();

    void inflate();

    View getView();

    void hide();

    void show();

    void setPresenter(P presenter);
}
