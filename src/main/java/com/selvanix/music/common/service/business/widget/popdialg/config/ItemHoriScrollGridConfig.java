/*
 * Describes a pop-dialog row that shows a horizontally scrolling strip of grid cells, and the data
 * for one image-and-title cell. The outer config only holds an ordered list of child configs. Its
 * Builder edits that list in place, and ItemHoriScrollGridConfigConverter later walks the list to
 * inflate one view per cell. GridImageTextConfig carries the logo, title and click callback for
 * one cell, each set through its own builder.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.selvanix.music.common.service.business.widget.popdialg.config.extra.IConfigClickCallback;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用这个表现为水平滚动的gridLayout.
 * <p>
 * ——>></p>
 */
public class ItemHoriScrollGridConfig<Data> extends BaseConfig<Data> {
    /**
     * Child cell configs in display order, package-private so the converter can read it.
     * Duplicates are kept, so the same config added twice yields two cells.
     */
    List<BaseConfig> mGridConfigs = new ArrayList<>();

    public Builder builder() {
        return new Builder(this);
    }

    public static class Builder extends BaseConfigBuilder<ItemHoriScrollGridConfig, Builder> {
        public Builder(ItemHoriScrollGridConfig config) {
            super(config);
        }

        /**
         * Null is ignored rather than stored, so the list never receives a null entry from this
         * path.
         */
        public Builder addGrid(BaseConfig gridConfig) {
            if (gridConfig != null) {
                mConfig.mGridConfigs.add(gridConfig);
            }
            return this;
        }

        /**
         * A null array is ignored, and each element goes through addGrid, so null elements are
         * skipped too.
         */
        public Builder addGrids(BaseConfig... gridConfigs) {
            if (gridConfigs != null) {
                for (BaseConfig gridConfig : gridConfigs) {
                    addGrid(gridConfig);
                }
            }
            return this;
        }

        public Builder addGrids(List<BaseConfig> gridConfigs) {
            if (gridConfigs != null) {
                for (BaseConfig gridConfig : gridConfigs) {
                    addGrid(gridConfig);
                }
            }
            return this;
        }

        /**
         * List.remove drops only the first equal entry, so a config added twice still leaves one
         * cell behind.
         */
        public Builder removeGrid(BaseConfig gridConfig) {
            if (gridConfig != null) {
                mConfig.mGridConfigs.remove(gridConfig);
            }
            return this;
        }

        public Builder removeGrids(BaseConfig... gridConfigs) {
            if (gridConfigs != null) {
                for (BaseConfig gridConfig : gridConfigs) {
                    removeGrid(gridConfig);
                }
            }
            return this;
        }

        public Builder removeGrids(List<BaseConfig> gridConfigs) {
            if (gridConfigs != null) {
                for (BaseConfig gridConfig : gridConfigs) {
                    removeGrid(gridConfig);
                }
            }
            return this;
        }

        public Builder clearGrids() {
            mConfig.mGridConfigs.clear();
            return this;
        }
    }

    public static class GridImageTextConfig<D> extends BaseConfig<D> {
        Drawable mLogo;
        CharSequence mTitle;
        Callback mCallback;

        public Builder builder() {
            return new Builder(this);
        }

        public class Builder extends BaseConfigBuilder<GridImageTextConfig, Builder> {
            public Builder(GridImageTextConfig config) {
                super(config);
            }

            /**
             * Loads the drawable through the skin resources, so the icon follows the current skin,
             * unlike title(int), which reads the app context's resources.
             */
            public Builder logo(@DrawableRes int logoRes) {
                Drawable drawable = SkinManager.getInstance().getSkinResources().getDrawable(logoRes);
                mConfig.mLogo = drawable;
                return this;
            }

            public Builder logo(Drawable logo) {
                mConfig.mLogo = logo;
                return this;
            }

            public Builder title(CharSequence title) {
                mConfig.mTitle = title;
                return this;
            }

            public Builder title(@StringRes int stringRes) {
                mConfig.mTitle = ContextHolder.getAppContext().getResources().getString(stringRes);
                return this;
            }

            public Builder callback(Callback callback) {
                mConfig.mCallback = callback;
                return this;
            }
        }

        /**
         * The default callback returns false, which the converter treats as "dismiss the dialog";
         * override onItemClick and return true to keep the dialog open.
         */
        public static class Callback implements IConfigClickCallback<GridImageTextConfig> {
            @Override
            public boolean onItemClick(PopDialog dialog, GridImageTextConfig config) {
                return false;
            }
        }
    }
}
