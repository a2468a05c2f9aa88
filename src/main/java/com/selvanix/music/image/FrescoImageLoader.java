/*
 * Wraps Fresco for the image layer. initialize builds an ImagePipelineConfig into a static field
 * and passes it to Fresco.initialize; the instance methods then use Fresco's global pipeline, and
 * getCachedImageOnDisk also reads the stored config's cache key factory, so initialize must run
 * before any of them. display, prefetch and fetchDecodedImage turn a URI plus ImageOptions into
 * ImageRequests through ImageRequestFactory. saveBitmapToFile writes a bitmap into the public
 * Pictures folder and asks the media scanner to index it.
 */
package com.selvanix.music.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.soloader.SoLoader;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.image.fresco.MemoryCacheParamsSupplier;
import com.selvanix.music.image.fresco.fatcher.XiamiNetworkFetcher;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.HashSet;

/**
 * 图片加载核心类
 * 请使用{@link com.selvanix.music.image.ImageLoader}中的方法
 */
public class FrescoImageLoader {
    /**
     * Lazily created singleton behind a synchronized getInstance; it has no instance fields, so
     * everything it uses comes from the static config and Fresco.
     */
    private static FrescoImageLoader instance;
    /**
     * Holds the ImagePipelineConfig, not a factory; it is null until initialize runs, and
     * getCachedImageOnDisk dereferences it.
     */
    private static ImagePipelineConfig pipelineFactory;

    /**
     * Filled and drained by the MemoryTrimmableRegistry that initialize hands to Fresco; as a
     * HashSet it keeps each registered trimmable once.
     */
    private static HashSet<MemoryTrimmable> memoryTrimmables = new HashSet<MemoryTrimmable>();

    public static synchronized FrescoImageLoader getInstance() {
        if (null == instance) {
            instance = new FrescoImageLoader();
        }
        return instance;
    }

    private FrescoImageLoader() {
    }

    /**
     * Memory-cache limits come from MemoryCacheParamsSupplier given the ActivityManager, network
     * loads go through XiamiNetworkFetcher, resizing, rotation and downsampling are enabled, and
     * the main disk cache uses createDiskCacheConfig. Being static synchronized, it cannot
     * interleave with getInstance or another initialize call.
     */
    protected synchronized static void initialize(Context context) {
        pipelineFactory = ImagePipelineConfig.newBuilder(context) //
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))) //
                .setNetworkFetcher(new XiamiNetworkFetcher())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(createDiskCacheConfig(context))//开启本地缓存支持
                .setMemoryTrimmableRegistry(new MemoryTrimmableRegistry() {
                    @Override
                    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                        memoryTrimmables.add(trimmable);
                    }

                    @Override
                    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                        memoryTrimmables.remove(trimmable);
                    }
                })//
                // Java memory chunks, transcoder and decoding: no native Fresco library is needed
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();//
        // Without a native library folder (a host with no Fresco native code) library loading is a
        // no-op; the config above already keeps decoding and memory in Java.
        if (context.getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(context, pipelineFactory);
    }

    /**
     * 获取缓存的图片
     *
     * @param url
     * @return
     */
    @Nullable
    protected File getCachedImageOnDisk(String url) {
        // Returns null for an empty or null url, for a key found in neither disk cache, and when a
        // cache reports the key but yields no resource.
        File localFile = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = ImageRequestFactory.toUri(url);
            // The key comes from a plain request for the URI, with none of the ImageOptions
            // applied.
            CacheKey cacheKey = pipelineFactory.getCacheKeyFactory().getEncodedCacheKey(ImageRequest.fromUri(uri), "FrescoImageLoader");
            // The main file cache is checked first; the small-image cache is consulted only when
            // the main one lacks the key.
            if (Fresco.getImagePipelineFactory().getMainFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (resource != null) {
                    localFile = ((FileBinaryResource) resource).getFile();
                } else {
                    LogTrack.error("getCachedImageOnDisk disk cache miss");
                }
            } else if (Fresco.getImagePipelineFactory().getSmallImageFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                if (resource != null) {
                    localFile = ((FileBinaryResource) resource).getFile();
                } else {
                    LogTrack.error("getCachedImageOnDisk smail image disk cache miss");
                }
            }
        }
        return localFile;
    }

    /**
     * The supplier is asked for its directory when the cache needs it, so the external storage
     * path is resolved then; with the base directory name the cache lives in musicapp/image_cache
     * under the external storage root.
     */
    private static DiskCacheConfig createDiskCacheConfig(Context context) {
        return DiskCacheConfig.newBuilder(context) //
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    public File get() {
                        return getCacheDirectory();
                    }

                    public File getCacheDirectory() {
                        return new File(Environment.getExternalStorageDirectory(), "musicapp");
                    }
                }) //
                .setBaseDirectoryName("image_cache") //
                .setMaxCacheSize(1048576000L) //
                .setMaxCacheSizeOnLowDiskSpace(104857600L) //
                .setMaxCacheSizeOnVeryLowDiskSpace(20971520L).build();//
    }

	/**
     * 预取
     *
     * @param uri
     * @param options
     */
    protected void prefetch(String uri, @Nullable final ImageOptions... options) {
        // An empty or null uri does nothing. With options, each one makes its own disk-cache
        // prefetch at LOW or the option's priority, whichever is higher; without options,
        // including the null array ImageLoader.prefetchUrl passes, a default request goes into the
        // decoded bitmap cache instead.
        if (!TextUtils.isEmpty(uri)) {
            if (options != null && options.length > 0) {
                for (ImageOptions option : options) {
                    final ImageRequest imageRequest = ImageRequestFactory.create(uri, option);
                    // A null request ends the whole method, not just this option: for options a,
                    // b, c where b yields null, a is prefetched and c is skipped.
                    if (imageRequest == null) {
                        return;
                    }
                    Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, FrescoImageLoader.this,
                            Priority.getHigherPriority(Priority.LOW, option.getPriority()));
                }
            } else {
                final ImageRequest imageRequest = ImageRequestFactory.create(uri, null);
                Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, FrescoImageLoader.this);
            }
        }
    }

    /**
     * 直接获取使用图片数据
     * 建议使用 {{@link #prefetch(String, ImageOptions...)}} 来提前预取使用
     *
     * @param uri
     * @param subscriber
     */
    protected DataSource fetchDecodedImage(String uri, ImageOptions options, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        // When ImageRequestFactory gives no request the method returns null and the subscriber is
        // never called.
        DataSource<CloseableReference<CloseableImage>> dataSource = null;
        final ImageRequest imageRequest = ImageRequestFactory.create(uri, options);
        if (imageRequest == null) {
            return null;
        } else {
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, FrescoImageLoader.this);
        }
        // CallerThreadExecutor runs the subscriber on whichever thread the data source delivers
        // on, so it must not assume the main thread.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
        return dataSource;
    }

    /**
     * 加载并显示一个图片
     *
     * @param draweeView
     * @param uri
     * @param options
     */
    protected void display(DraweeView draweeView, String uri, @Nullable ImageOptions options) {
        // Builds a controller that tries the requests in order and shows the first available
        // image, with an optional low-resolution request shown first; null options become a
        // default ImageOptions.
        DraweeController draweeController;

        if (options == null) {
            options = new ImageOptions();
        }

        boolean progressive = options.isProgressive();//是否渐进
        ImageRequest lowImageRequest;
        // 若配置了请求宽高
        if (options.getRequestWidth() > 0 && options.getRequestHeight() > 0) {
            ImageOptions.ImageOptionsBuilder.of(options.getRequestWidth(), options.getRequestHeight()).build();
            // A low-resolution request exists only when both request width and height are
            // positive; otherwise the controller gets null.
            lowImageRequest = ImageRequestFactory.create(uri, options);
        } else {
            lowImageRequest = null;
        }
        ImageRequest highImageRequest = ImageRequestFactory.create(uri, options);
        ImageRequest[] imageRequests;
        if (progressive) {
            imageRequests = new ImageRequest[]{highImageRequest};
        } else {
            // progressive is switched on only long enough to build the progressive variant, then
            // restored, so the caller's options keep their original value.
            options.setProgressive(true);
            ImageRequest progressiveImageRequest = ImageRequestFactory.create(uri, options);
            options.setProgressive(progressive);
            if (options.getFallbackOptions() == null) {
                // Example: non-progressive options with a fallback give three requests, tried as
                // full request, progressive copy, then fallback; already-progressive options give
                // one request and ignore any fallback.
                imageRequests = new ImageRequest[]{highImageRequest, progressiveImageRequest};
            } else {
                ImageRequest fallbackImageRequest = ImageRequestFactory.create(uri, options.getFallbackOptions());
                imageRequests = new ImageRequest[]{highImageRequest, progressiveImageRequest, fallbackImageRequest};
            }
        }
        // Passing the view's current controller lets Fresco reuse it when the view is rebound; the
        // listener is the options' own, or null when none is set.
        draweeController = Fresco.newDraweeControllerBuilder() //
                .setOldController(draweeView.getController())//
                .setAutoPlayAnimations(options.isAllowDiskCache())//
                .setLowResImageRequest(lowImageRequest)//
                .setFirstAvailableImageRequests(imageRequests)//
                .setControllerListener(options == null || options.getControllerListener() == null ? null
                        : options.getControllerListener())//
                .build();
        draweeView.setController(draweeController);
    }

    /**
     * 同步保存bitmap到文件
     */
    void saveBitmapToFile(String url, Bitmap bitmap, SaveToFileCallback callback) {
        // Runs synchronously on the calling thread: the file goes into Pictures/musicapp, named
        // from the URL's last path segment plus ".jpg". The scan broadcast lets the system media
        // index pick up the new file, and onSuccess is called only after it.
        File path = getPicturesDirectory();
        File file = new File(path, fileNameFromUrl(url) + ".jpg");
        BitmapFileUtil.saveBitmap(bitmap, file.getAbsolutePath());
        //通知系统刷新
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        BasicEnvironment.context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        callback.onSuccess(url, file);
    }

    private File getPicturesDirectory() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File directory = new File(pictures.getAbsolutePath().concat("/musicapp"));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    private String fileNameFromUrl(String url) {
        // Keeps the text after the last '/': "a/b/cover.png" gives "cover.png". String.split drops
        // trailing empty parts, so "a/b/" gives "b"; a URL with no '/' is returned whole, and a
        // null URL throws NullPointerException.
        String[] split = url.split("/");
        return split[split.length - 1];
    }
}
