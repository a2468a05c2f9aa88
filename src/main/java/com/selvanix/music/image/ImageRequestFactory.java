/*
 * Turns an image URI plus ImageOptions into a Fresco ImageRequest. Progressive requests pass
 * through toUri, which only rewrites the local_cover scheme. Other requests are rebuilt by
 * buildFillUri or buildFitUri, which parse the URL with ImageUrl and append x-oss-process resize,
 * effect and format steps. A ProcessFlags object passed into the builder records which of those
 * steps went into the URL, and create then skips the matching client-side resize or postprocessor.
 * A URI that ImageUrl cannot parse falls back to toUri.
 */
package com.selvanix.music.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageRequestFactory {

    /**
     * Returns null for a null or empty uri, and a null options is replaced by a default
     * ImageOptions. Cache eviction runs on the final built URI rather than the raw string, so the
     * entry removed is the one this request would hit.
     */
    public static ImageRequest create(String uri, ImageOptions options) {
        if (options == null) {
            options = new ImageOptions();
        }

        boolean progressive = options.isProgressive();
        ImageRequest ret = null;

        if (!TextUtils.isEmpty(uri)) {
            ProcessFlags flags = new ProcessFlags();
            // Progressive requests skip URL rewriting, so both flags stay false and any resize or
            // postprocessor is applied on the device.
            Uri imageUri = progressive ? toUri(uri) : (options.isRetainAspect() ? buildFillUri(uri, options, flags) : buildFitUri(uri, options, flags));

            // PreferIgnoreCache evicts this exact URI from Fresco's memory and disk caches, so the
            // image is fetched again.
            if (options.getCachePolicy().equals(ImageCachePolicyEnum.PreferIgnoreCache)) {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().evictFromCache(imageUri);
            }

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);

            // This is skipped when the URL already carries an explicit server-side resize, so the
            // image is not scaled twice. Both dimensions must be positive.
            if (!flags.sizeApplied && options.getResizeWidth() > 0 && options.getResizeHeight() > 0) {
                builder.setResizeOptions(new ResizeOptions(options.getResizeHeight(), options.getResizeWidth()));
            }
            // Likewise, the postprocessor is dropped once any server-side effect has been
            // appended.
            if (!flags.effectApplied && options.getPostprocessor() != null) {
                builder.setPostprocessor(options.getPostprocessor());
            }

            // Only a config other than ARGB_8888 gets explicit decode options; ARGB_8888 is left
            // to the pipeline's own decoding.
            if (Bitmap.Config.ARGB_8888 != options.getBitmapConfig()) {
                ImageDecodeOptionsBuilder bitmapConfig = new ImageDecodeOptionsBuilder();
                bitmapConfig.setBitmapConfig(options.getBitmapConfig());
                builder.setImageDecodeOptions(bitmapConfig.build());
            }

            if (options.getPriority() != null) {
                builder.setRequestPriority(options.getPriority());
            }

            ret = builder.build();
        }

        return ret;
    }

    public static Uri toUri(String uri) {
        Uri ret;
        if (uri.startsWith("local_cover://")) {
            String filePathStr = uri.substring("local_cover://".length());
            try {
                ret = Uri.parse("http://localhost?filepath=" + URLEncoder.encode(filePathStr, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ret = Uri.parse(uri);
            }
        } else {
            ret = Uri.parse(uri);
        }
        return ret;
    }

    /**
     * Produces path + file name + an x-oss-process chain that uses m_fill resizing. It appends the
     * same steps as buildFitUri, which differs only in its resize mode. Sizes taken from the
     * options set sizeApplied. A size parsed from the URL's '@' suffix is reused without setting
     * the flag, so create may still add a client-side resize.
     */
    private static Uri buildFillUri(String uri, ImageOptions options, ProcessFlags flags) {
        Uri ret;
        ImageUrl imageUrl = ImageUrl.parse(uri);

        if (imageUrl != null && options != null) {
            StringBuilder sb = new StringBuilder(uri.length() + 20);
            sb.append(imageUrl.path).append(imageUrl.fileName);
            sb.append("?x-oss-process=image");
            if (options.getResizeHeight() > 0 && options.getResizeWidth() > 0) {
                sb.append(String.format("/resize,m_fill,w_%d,h_%d", options.getResizeHeight(), options.getResizeWidth()));
                flags.sizeApplied = true;
            } else if (imageUrl.hasSizeSpec) {
                sb.append(String.format("/resize,m_fill,w_%d,h_%d", imageUrl.width, imageUrl.height));
            }
            // The max-width option supplies the rounded-corner radius. The max-height option
            // supplies the blur radius, with compress quality as its s value.
            if (options.getMaxWidth() > 0) {
                sb.append(String.format("/rounded-corners,r_%d", options.getMaxWidth()));
                flags.effectApplied = true;
            }
            if (options.getMaxHeight() > 0) {
                sb.append(String.format("/blur,r_%d,s_%d", options.getMaxHeight(), options.getCompressQuality()));
                flags.effectApplied = true;
            }

            if (options.getBrightness() != 0) {
                sb.append(String.format("/bright,%d", options.getBrightness()));
                flags.effectApplied = true;
            }

            if (options.getContrast() != 0) {
                sb.append(String.format("/contrast,%d", options.getContrast()));
                flags.effectApplied = true;
            }

            // The rotation-angle option feeds the sharpen step.
            if (options.getRotationAngle() != 0) {
                sb.append(String.format("/sharpen,%d", options.getRotationAngle()));
                flags.effectApplied = true;
            }

            // The format is appended last. Preload asks for an interlaced jpg, a .gif with fade-in
            // asks for jpg, and everything else gets webp.
            if(options.isPreload()){
                sb.append("/interlace,1/format,jpg");
            } else {
                if(".gif".equals(imageUrl.extension) && options.isFadeIn()){
                    sb.append("/format,jpg");
                }else{
                    sb.append("/format,webp");
                }
            }

            ret = Uri.parse(sb.toString());
        } else {
            ret = toUri(uri);
        }
        return ret;
    }

    @SuppressLint("DefaultLocale")
    private static Uri buildFitUri(String uri, ImageOptions options, ProcessFlags flags) {

        Uri ret;
        ImageUrl imageUrl = ImageUrl.parse(uri);

        if (imageUrl != null && options != null) {
            StringBuilder sb = new StringBuilder(uri.length() + 40);
            sb.append(imageUrl.path).append(imageUrl.fileName);
            sb.append("?x-oss-process=image");
            if (options.getResizeHeight() > 0 && options.getResizeWidth() > 0) {
                sb.append(String.format("/resize,m_mfit,w_%d,h_%d", options.getResizeHeight(), options.getResizeWidth()));
                flags.sizeApplied = true;
            } else if (imageUrl.hasSizeSpec) {
                sb.append(String.format("/resize,m_mfit,w_%d,h_%d", imageUrl.width, imageUrl.height));
            }
            if (options.getMaxWidth() > 0) {
                sb.append(String.format("/rounded-corners,r_%d", options.getMaxWidth()));
                flags.effectApplied = true;
            }
            if (options.getMaxHeight() > 0) {
                sb.append(String.format("/blur,r_%d,s_%d", options.getMaxHeight(), options.getCompressQuality()));
                flags.effectApplied = true;
            }

            if (options.getBrightness() != 0) {
                sb.append(String.format("/bright,%d", options.getBrightness()));
                flags.effectApplied = true;
            }

            if (options.getContrast() != 0) {
                sb.append(String.format("/contrast,%d", options.getContrast()));
                flags.effectApplied = true;
            }

            if (options.getRotationAngle() != 0) {
                sb.append(String.format("/sharpen,%d", options.getRotationAngle()));
                flags.effectApplied = true;
            }
            
            if(options.isPreload()){
                sb.append("/interlace,1/format,jpg");
            } else {
                if(".gif".equals(imageUrl.extension) && options.isFadeIn()){
                    sb.append("/format,jpg");
                }else{
                    sb.append("/format,webp");
                }
            }

            ret = Uri.parse(sb.toString());
        } else {
            ret = toUri(uri);
        }
        return ret;
    }

    /**
     * Out-parameters for the URL builders. A fresh instance is made on each create call, and both
     * fields stay false until a builder appends an explicit resize or an effect.
     */
    static class ProcessFlags {
        boolean sizeApplied;
        boolean effectApplied;
    }
}
