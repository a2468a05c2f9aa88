package com.selvanix.music.uikit.lego.registry;

/**
 * The view holder registry under the name the lego helpers use; the registry itself is
 * {@link LegoRegistry}.
 */
public class ViewHolderRegistry extends LegoRegistry {
}
