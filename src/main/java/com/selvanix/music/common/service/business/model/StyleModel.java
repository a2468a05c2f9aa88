package com.selvanix.music.common.service.business.model;

/**
 * A music style tag of an album: the same fields as an artist's {@link Style}.
 */
public class StyleModel extends Style {
}
