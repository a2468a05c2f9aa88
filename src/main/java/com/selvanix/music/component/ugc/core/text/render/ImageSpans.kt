/*
 * Replaces "[img]" placeholders in a SpannableString with images loaded over the network.
 * applyImageSpan checks the placeholder text and calls loadImage, which fetches a decoded bitmap
 * through ImageLoader. The result goes to an ImageLoadSubscriber that holds the TextView only
 * weakly. The subscriber copies the bitmap, may crop it to a circle and wraps it in an
 * AlignedImageSpan on an io thread. On the main thread it puts the updated string back into the
 * TextView if the view still shows the same text. All callers share the single ImageSpanHelper
 * held by the companion.
 */
package com.selvanix.music.component.ugc.core.text.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.selvanix.music.component.ugc.AlignedImageSpan
import com.selvanix.music.component.ugc.core.text.entity.TextEntityRange
import com.selvanix.music.image.ImageLoader
import com.selvanix.music.image.ImageOptions
import com.selvanix.music.util.ContextUtil
import com.selvanix.music.util.logtrack.LogTrack
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class ImageSpans {

    companion object {
        @JvmStatic
        val imageSpanHelper: ImageSpanHelper = ImageSpanHelper()
    }


    class ImageSpanHelper internal constructor() {

        /**
         * Both branches return the same spannableString. The image span is added to it later and
         * asynchronously, so the caller first shows the placeholder text.
         */
        fun applyImageSpan(text:String,spannableString: SpannableString, textEntityRange: TextEntityRange, textView: TextView,textBlockRender: TextBlockRenderer): SpannableString{
            // offset and endPoint must lie within text, or subSequence throws.
            val subSequence = text.subSequence(textEntityRange.offset, textEntityRange.endPoint).toString()
            return if("[img]" == subSequence){
                val imgUrl:String? = textEntityRange.url
                imageSpanHelper.loadImage(textEntityRange, spannableString, textView)
                spannableString
            }else{
                spannableString
            }
        }

        /**
         * width and height are used as dp sizes for the decode request. The TextView is wrapped in
         * a WeakReference so that the pending load does not keep it alive.
         */
        fun loadImage(textEntityRange: TextEntityRange, spanString : SpannableString, textView: TextView){
            val videoCoverImageOption = ImageOptions.ImageOptionsBuilder
                    .ofDp(textEntityRange.width,textEntityRange.height)
                    .setProgressive(true)
                    .build()
            val textViewRef:WeakReference<TextView> = WeakReference(textView)
            ImageLoader.fetchDecodedImage(textEntityRange.imageUrl,videoCoverImageOption,ImageLoadSubscriber(textEntityRange,textViewRef,spanString))
        }

       /**
        * Draws a filled circle of radius width/2 at the center of a transparent bitmap. SRC_IN
        * then keeps source pixels only where the circle was painted. For a 100x60 source, the
        * circle has radius 50 at (50, 30), so its top and bottom are cut off by the bitmap edge.
        * Only square sources give a full circle.
        */
       fun toCircleBitmap(sourceBitmap:Bitmap):Bitmap{
            val targetBitmap = Bitmap.createBitmap(sourceBitmap.width, sourceBitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(targetBitmap)

            val paint = Paint()
            val rect = Rect(0, 0, sourceBitmap.width, sourceBitmap.height)

            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)
            canvas.drawCircle(sourceBitmap.width / 2f, sourceBitmap.height / 2f, sourceBitmap.width / 2f, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(sourceBitmap, rect, rect, paint)
            return targetBitmap
        }


        class ImageLoadSubscriber(private val textEntityRange: TextEntityRange, private val reference: WeakReference<TextView>, private val spannableString: SpannableString) : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(resultBitmap: Bitmap?) {
                if (resultBitmap != null) {
                    // The bitmap passed to BaseBitmapDataSubscriber is valid only during this
                    // callback, so an immutable copy is taken for the background work. A null
                    // config falls back to ARGB_8888.
                    val sourceBitmap = resultBitmap.copy(resultBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    Observable.create<Any> {
                        var bitmap:Bitmap? = sourceBitmap
                        // Only an imageType of exactly "avatar" is cropped. Other types keep the
                        // rectangular bitmap.
                        if("avatar".equals(textEntityRange.imageType)){
                            bitmap = imageSpanHelper.toCircleBitmap(sourceBitmap)
                        }
                        val bitmapDrawable = BitmapDrawable(ContextUtil.getContext().resources, bitmap)
                        val textView = reference.get()
                        if(textView!=null){
                            // The drawable is sized to a square matching the TextView's line
                            // height. If the view is already gone, its bounds stay unset.
                            bitmapDrawable.setBounds(0, 0, textView.lineHeight, textView.lineHeight)
                        }
                        // The span covers the placeholder range, so the "[img]" characters are
                        // drawn as the image.
                        spannableString.setSpan(AlignedImageSpan(bitmapDrawable, -100), textEntityRange.offset, textEntityRange.endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        it.onNext(spannableString)
                        it.onComplete()
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object:Observer<Any>{
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Any) {
                            showSpannedText(t as SpannableString)
                        }

                        override fun onError(e: Throwable) {

                        }

                        private fun showSpannedText(t: SpannableString) {
                            val textView = reference.get()
                            // The text is replaced only when the view still shows the same
                            // characters. A view reused for other content is therefore not
                            // overwritten with this result.
                            if(textView!=null && textView.text.toString() == t.toString()){
                                textView.text = t
                            }
                        }

                    })

                }
            }

            /**
             * A failed load leaves the placeholder text in place and only logs the url.
             */
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                LogTrack.infoWithTag("ugc_log", "image load  fail with url " + textEntityRange.imageUrl)
            }

        }

    }
}
