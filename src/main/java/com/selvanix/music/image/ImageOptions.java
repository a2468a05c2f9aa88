/*
 * Per-request image settings read by FrescoImageLoader and ImageRequestFactory. Instances come
 * either from the no-argument constructor, which keeps the field defaults, or from
 * ImageOptionsBuilder.build, whose constructor copies every builder setting across. The builder's
 * static factories fix the resize size and its chained setters add the rest. Only cache policy,
 * resize size and progressive stay settable afterwards, and FrescoImageLoader.display toggles
 * progressive on the options it is given.
 */
package com.selvanix.music.image;

import android.graphics.Bitmap;
import android.support.annotation.IntRange;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.Postprocessor;
import com.selvanix.music.image.filter.blur.BitmapLruCache;
import com.selvanix.music.util.ScreenUtil;

/**
 * 图片加载配置参数
 */
public class ImageOptions {

    /**
     * Computed once at class initialization by converting 5 dp with ScreenUtil.dp2px, so the pixel
     * value is fixed for the life of the process.
     */
    public static final int DEFAULT_BLUR_RADIUS = ScreenUtil.dp2px(5.0F);

    /** Bitmap存储规格,默认RGB_565 */
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    private Postprocessor postprocessor;
    /** 缓存策略,默认优先使用缓存 */
    private ImageCachePolicyEnum cachePolicy = ImageCachePolicyEnum.PreferUseCache;

    /**
     * Resize size; builder factories fill both sides, while the no-argument constructor leaves
     * them 0.
     */
    private int resizeWidth = 0;

    private int resizeHeight = 0;
    /**
     * Request size read by display: only when both sides are above 0 does it add a low-resolution
     * request.
     */
    private int requestHeight = 0;

    private int requestWidth = 0;

    @Deprecated private String legacyKey = "";
    /**
     * maxHeight is set together with compressQuality by the builder's setMaxSize; maxWidth is set
     * through setMaxWidth.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    /**
     * Default quality 16, replaced by the value passed to setMaxSize.
     */
    private int compressQuality = 16;
    /**
     * brightness comes from the builder's setBrightness, documented as -100 to 100, with 0 as the
     * default.
     */
    private int brightness = 0;
    private int contrast = 0;
    private int rotationAngle = 0;


    /**
     * 图片的显示优先级，越高的请求显示越优先处理
     */
    private Priority priority;

    /**
     * 图片显示控制器
     */
    private ControllerListener controllerListener;

    /**
     * 图片是否渐进加载
     */
    private boolean progressive = false;

    /**
     * 是否允许磁盘缓存
     */
    private boolean allowDiskCache = true;

    /**
     * 是否开启渐进显示
     */
    private boolean fadeIn = false;


    /**
     * 是否开启预加载到内存
     */
    private boolean preload = false;

    /**
     * 图片尺寸压缩
     */
    private boolean allowDownsample = true;
    /**
     * 是否保留图片原始比例
     */
    private boolean retainAspect;

    /**
     * 若先使用这个配置还是无法获得图片，则使用fallbackOptions
     */
    private ImageOptions fallbackOptions;

    /**
     * some like chain pattern
     */
    public static class ImageOptionsBuilder {
        /**
         * Pixel sizes for small, medium and large, shared by all builders; 0 means not yet
         * computed, and each is filled by ScreenUtil.dp2px on its first factory call.
         */
        private static int smallSize;
        private static int mediumSize;
        private static int largeSize;

        /** Bitmap存储规格,默认RGB_565 */
        private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

        /** 后处理,使用默认需为null */
        private Postprocessor postprocessor = null;
        /** 缓存策略,默认优先使用缓存 */
        private ImageCachePolicyEnum cachePolicy = ImageCachePolicyEnum.PreferUseCache;

        private int resizeWidth = 0;

        private int resizeHeight = 0;
        private int requestHeight = 0;

        private int requestWidth = 0;

        private int maxWidth = 0;

        private int maxHeight = 0;

        private int compressQuality = 16;
        private int brightness = 0;
        private int contrast = 0;
        /**
         * rotationAngle, retainAspect and preload are package-private with no getters, so the
         * ImageOptions constructor reads them directly.
         */
        int rotationAngle = 0;

        private Priority priority;

        /**
         * 图片显示控制器
         */
        private ControllerListener controllerListener;

        /**
         * 修正实际大小和理论大小一致
         */
        boolean retainAspect;

        /**
         * 图片是否渐进加载
         */
        private boolean progressive = false;

        /**
         * 是否允许磁盘缓存
         */
        private boolean allowDiskCache = true;

        /**
         * 是否开启渐进显示
         */
        private boolean fadeIn = false;
        /**
         * 是否开启预加载到内存
         */
        boolean preload = false;
        /**
         * 是否允许下采样
         */
        private boolean allowDownsample = true;

        /**
         * 若先使用这个配置还是无法获得图片，则使用fallbackOptions
         */
        private ImageOptions fallbackOptions;

        public Bitmap.Config getBitmapConfig() {
            return bitmapConfig;
        }

        public Postprocessor getPostprocessor() {
            return postprocessor;
        }

        public ImageCachePolicyEnum getCachePolicy() {
            return cachePolicy;
        }

        public int getResizeWidth() {
            return resizeWidth;
        }

        public int getResizeHeight() {
            return resizeHeight;
        }


        public int getMaxWidth() {
            return maxWidth;
        }

        /**
         * Only the width changes; maxHeight comes from setMaxSize.
         */
        public ImageOptionsBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public int getCompressQuality() {
            return compressQuality;
        }

        public boolean isProgressive() {
            return progressive;
        }

        /**
         * Chained setters return this, so calls can be joined, as in
         * ofSquare(100).setProgressive(true).enableFadeIn().build().
         */
        public ImageOptionsBuilder setProgressive(boolean progressive) {
            this.progressive = progressive;
            return this;
        }

        public ImageOptionsBuilder enableFadeIn() {
            this.fadeIn = true;
            return this;
        }

        public boolean isAllowDiskCache() {
            return allowDiskCache;
        }

        public boolean isFadeIn() {
            return fadeIn;
        }

        public ControllerListener getControllerListener() {
            return controllerListener;
        }

        public ImageOptionsBuilder setControllerListener(ControllerListener controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        public Priority getPriority() {
            return priority;
        }

        /**
         * The first argument is the height and the second the width; every static factory keeps
         * this order.
         */
        public ImageOptionsBuilder(int resizeHeight, int resizeWidth) {
            this.resizeHeight = resizeHeight;
            this.resizeWidth = resizeWidth;
        }

        /**
         * 对图片尺寸进行压缩
         *
         * @param maxHeight 最大高度
         * @param quality   压缩质量
         * @see #disableDownsample
         */
        public ImageOptionsBuilder setMaxSize(int maxHeight, int quality) {
            // Replaces any existing postprocessor with a BitmapLruCache sized by maxHeight;
            // maxWidth is untouched. Example: setMaxSize(300, 80) stores maxHeight 300, quality 80
            // and a postprocessor built from 300.
            this.maxHeight = maxHeight;
            this.compressQuality = quality;
            this.postprocessor = new BitmapLruCache(maxHeight);
            return this;
        }

        /**
         * 禁止图片获得过程中进行下采样处理
         */
        @Deprecated
        public ImageOptionsBuilder disableDownsample() {
            // Clears allowDownsample, which build copies into the options.
            allowDownsample = false;
            return this;
        }

        public boolean isAllowDownsample() {
            return allowDownsample;
        }

        public ImageOptions getFallbackOptions() {
            return fallbackOptions;
        }

        /**
         * 若当前配置无法获得对应图片，将采用此后续配置去获得图片
         *
         * @param fallbackOptions 后续配置
         */
        public ImageOptionsBuilder setFallbackOptions(ImageOptions fallbackOptions) {
            // display adds these as the last first-available request, and only for options that
            // are not already progressive.
            this.fallbackOptions = fallbackOptions;
            return this;
        }

        /**
         * 图片亮度
         *
         * @param brightness -100~100,负数++减暗,正数++增亮
         */
        public ImageOptionsBuilder setBrightness(@IntRange(from = -100, to = 100) int brightness) {
            // IntRange is checked by lint only; this setter stores any value as given.
            this.brightness = brightness;
            return this;
        }

        /**
         * 确保图片显示尺寸与实际尺寸保持一致
         */
        public ImageOptionsBuilder enableRetainAspect() {
            this.retainAspect = true;
            return this;
        }

        public int getBrightness() {
            return brightness;
        }

        public int getContrast() {
            return contrast;
        }

        public int getRequestHeight() {
            return requestHeight;
        }

        public int getRequestWidth() {
            return requestWidth;
        }

        public static ImageOptionsBuilder of(int resizeHeight, int resizeWidth) {
            return new ImageOptionsBuilder(resizeHeight, resizeWidth);
        }

        public static ImageOptionsBuilder ofSquare(int resizeSquare) {
            return new ImageOptionsBuilder(resizeSquare, resizeSquare);
        }

        /**
         * Both sides are converted from dp to pixels: ofDp(40, 60) gives a builder dp2px(40) high
         * and dp2px(60) wide.
         */
        public static ImageOptionsBuilder ofDp(int resizeHeight, int resizeWidth) {
            return new ImageOptionsBuilder(ScreenUtil.dp2px(resizeHeight), ScreenUtil.dp2px(resizeWidth));
        }

        public static ImageOptionsBuilder ofDpSquare(int resizeSquare) {
            resizeSquare = ScreenUtil.dp2px(resizeSquare);
            return new ImageOptionsBuilder(resizeSquare, resizeSquare);
        }

        /**
         * Sides are 40 dp for small, 60 dp for medium and 105 dp for large, each converted once
         * and then reused.
         */
        public static ImageOptionsBuilder small() {
            if (smallSize == 0) {
                smallSize = ScreenUtil.dp2px(40.0F);
            }

            return new ImageOptionsBuilder(smallSize, smallSize);
        }

        public static ImageOptionsBuilder medium() {
            if (mediumSize == 0) {
                mediumSize = ScreenUtil.dp2px(60.0F);
            }

            return new ImageOptionsBuilder(mediumSize, mediumSize);
        }

        public static ImageOptionsBuilder large() {
            if (largeSize == 0) {
                largeSize = ScreenUtil.dp2px(105.0F);
            }

            return new ImageOptionsBuilder(largeSize, largeSize);
        }

        /**
         * Each call makes a new ImageOptions from the builder's current values; primitives are
         * copied, while postprocessor, controllerListener, fallbackOptions and priority are shared
         * by reference.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }//builder end

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }

    public ImageCachePolicyEnum getCachePolicy() {
        return cachePolicy;
    }

    public void setCachePolicy(ImageCachePolicyEnum cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public int getResizeHeight() {
        return resizeHeight;
    }

    public void setResizeHeight(int resizeHeight) {
        this.resizeHeight = resizeHeight;
    }

    public int getResizeWidth() {
        return resizeWidth;
    }

    public void setResizeWidth(int resizeWidth) {
        this.resizeWidth = resizeWidth;
    }


    public boolean isAllowDiskCache() {
        return allowDiskCache;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public ControllerListener getControllerListener() {
        return controllerListener;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    public boolean isProgressive() {
        return progressive;
    }

    /**
     * FrescoImageLoader.display sets this to true while building its progressive request and then
     * restores the earlier value.
     */
    public void setProgressive(boolean progressive) {
        this.progressive = progressive;
    }

    /**
     * FrescoImageLoader.prefetch runs each disk prefetch at LOW or this priority, whichever is
     * higher.
     */
    public Priority getPriority() {
        return priority;
    }

    public int getRequestHeight() {
        return requestHeight;
    }

    public int getRequestWidth() {
        return requestWidth;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getRotationAngle() {
        return rotationAngle;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isRetainAspect() {
        return retainAspect;
    }

    public ImageOptions getFallbackOptions() {
        return fallbackOptions;
    }

    /**
     * Field initializers supply the defaults: RGB_565, PreferUseCache, quality 16, disk cache and
     * downsampling allowed, not progressive, no fade-in, and zero for every size.
     */
    public ImageOptions() {
    }

    /**
     * Copies each builder setting one-to-one, so the builder must be non-null; legacyKey has no
     * builder counterpart and keeps its initial value.
     */
    public ImageOptions(ImageOptionsBuilder builder) {
        this.bitmapConfig = builder.getBitmapConfig();
        this.postprocessor = builder.getPostprocessor();
        this.cachePolicy = builder.getCachePolicy();
        this.priority = builder.getPriority();
        this.resizeWidth = builder.getResizeWidth();
        this.resizeHeight = builder.getResizeHeight();
        this.maxWidth = builder.getMaxWidth();
        this.maxHeight = builder.getMaxHeight();
        this.compressQuality = builder.getCompressQuality();
        this.controllerListener = builder.getControllerListener();
        this.progressive = builder.isProgressive();
        this.allowDiskCache = builder.isAllowDiskCache();
        this.fadeIn = builder.isFadeIn();
        this.requestWidth = builder.getRequestWidth();
        this.requestHeight = builder.getRequestHeight();
        this.brightness = builder.getBrightness();
        this.contrast = builder.getContrast();
        this.rotationAngle = builder.rotationAngle;
        this.preload = builder.preload;
        this.retainAspect = builder.retainAspect;
        this.allowDownsample = builder.isAllowDownsample();
        this.fallbackOptions = builder.getFallbackOptions();
    }
}
