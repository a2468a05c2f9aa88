/*
 * Holds two dimension ids copied from the imported R class, so skin code can read them as
 * SkinRes.Dimens fields.
 */
package com.selvanix.music.skin;

import com.sl.whale.R;

/**
 * Resource ids of the skin module, each field pointing at the R entry of the same name under the
 * nested name the code reads it from.
 */
public final class SkinRes {

    public static final class Dimens {
        public static final int xiami_action_bar_height = R.dimen.xiami_action_bar_height;
        public static final int xiami_action_bar_padding_top = R.dimen.xiami_action_bar_padding_top;
    }
}
