/*
 * Builds a PopDialog in one chained call. Each overload starts from PopDialog.instance(), adds one
 * header config, adds the given item configs, and then adds a FooterButtonConfig left at its
 * defaults. The overloads differ only in the header: a HeaderTitleConfig for plain text, or a
 * HeaderLogoConfig when a logo string is given.
 */
package com.selvanix.music.common.service.business.widget.popdialg;

import com.selvanix.music.common.service.business.widget.popdialg.config.FooterButtonConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderLogoConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.HeaderTitleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.ItemSingleConfig;
import com.selvanix.music.common.service.business.widget.popdialg.config.PopDialog;

import java.util.List;

public class PopDialogFactory {

    /**
     * Same as the three-argument overload with a null subtitle, which the title header converter
     * treats as empty and hides.
     */
    public static PopDialog create(CharSequence title, List<ItemSingleConfig> items) {
        return create(title, null, items);
    }

    public static PopDialog create(CharSequence title, CharSequence subtitle, List<ItemSingleConfig> items) {
        // An unconfigured footer shows only the negative button, labelled with the default cancel
        // string, and has no callback, so a tap on it hides the dialog.
        return PopDialog.instance()
                .addHeader(new HeaderTitleConfig().builder().title(title).subtitle(subtitle).build())
                .addItems(items)
                .addFooter(new FooterButtonConfig());
    }

    /**
     * Logo header with an explicit shape and overlay; logoType and coverType should be values from
     * HeaderLogoConfig.LogoType and HeaderLogoConfig.CoverType.
     */
    public static PopDialog create(
            String logo, @HeaderLogoConfig.LogoType int logoType, @HeaderLogoConfig.CoverType int coverType,
            CharSequence title, CharSequence subtitle, List<ItemSingleConfig> items) {
        return PopDialog.instance()
                .addHeader(new HeaderLogoConfig().builder().logo(logo).logoType(logoType).coverType(coverType).title(title).subtitle(subtitle).build())
                .addItems(items)
                .addFooter(new FooterButtonConfig());
    }

    /**
     * Leaves logoType and coverType at the HeaderLogoConfig defaults, so the logo gets 2 dp
     * rounded corners and no cover overlay.
     */
    public static PopDialog create(String logo, CharSequence title, CharSequence subtitle, List<ItemSingleConfig> items) {
        return PopDialog.instance()
                .addHeader(new HeaderLogoConfig().builder().logo(logo).title(title).subtitle(subtitle).build())
                .addItems(items)
                .addFooter(new FooterButtonConfig());
    }
}
