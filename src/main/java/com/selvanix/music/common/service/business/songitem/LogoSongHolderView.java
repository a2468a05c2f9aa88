/*
 * Base song row whose inherited logo image is forced to a fixed square size during view setup;
 * binding is left to the base class.
 */
package com.selvanix.music.common.service.business.songitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.common.service.R;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ContextHolder;

@LegoViewHolder(id = "LogoSongHolderView")
public class LogoSongHolderView extends BaseSongHolderView {
    /**
     * Static, so it is read once when the class is first used, and the application context must be
     * available by then.
     */
    private static final int LOGO_SIZE = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_song_cell_logo_size);
    public LogoSongHolderView(Context context) {
        super(context, R.layout.item_song_cell_logo);
    }

    @Override
    public void compatInitView(View view) {
        super.compatInitView(view);

        // Width and height both get LOGO_SIZE, overriding what the layout declared, and the params
        // are written back so the size is applied.
        ViewGroup.LayoutParams layoutParams = mImgSongLogo.getLayoutParams();
        layoutParams.width = LOGO_SIZE;
        layoutParams.height = LOGO_SIZE;
        mImgSongLogo.setLayoutParams(layoutParams);
    }
}
