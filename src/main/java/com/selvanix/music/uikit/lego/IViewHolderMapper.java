package com.selvanix.music.uikit.lego;

import java.util.Map;

/**
 * Interface for ViewHolderMapper
 * It should be implemented and exported in sub module.
 *
 */
public interface IViewHolderMapper {

    /**
     * Mapping from model class to viewholder.
     *
     * @return map from model class to viewholder
     */
    Map<String, Class> classToVHMap();

    /**
     * Mapping from specific id(provided in viewholder annotation) to viewholder class.
     *
     * @return map from id to viewholder
     */
    Map<String, Class> idToVHMap();
}
