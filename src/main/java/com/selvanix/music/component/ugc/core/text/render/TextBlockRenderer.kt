/*
 * Renders a TextBlock into a TextView as a SpannableString. Style ranges go on first, then each
 * entity range gets an image span, a clickable span and a pass through the entity span processor.
 * Builder collects the view, block, colors and listener, and build copies them into a renderer.
 * Clicks reach the listener as a TextEntity made from the range.
 */
package com.selvanix.music.component.ugc.core.text.render

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.selvanix.music.component.ComponentResources
import com.selvanix.music.component.ugc.core.OnSpanClickListener
import com.selvanix.music.component.ugc.core.ToggleClickableSpan
import com.selvanix.music.component.ugc.core.text.SpanLinkMovementMethod
import com.selvanix.music.component.ugc.core.text.entity.TextBlock
import com.selvanix.music.component.ugc.core.text.entity.TextEntityRange
import com.selvanix.music.skin.util.SkinColorUtils
import com.selvanix.music.util.logtrack.LogTrack

class TextBlockRenderer() {

    private lateinit var mTarget: TextView
    private var textBlock = TextBlock()

    private var normalColor = 0

    private var pressedColor = 0

    private var highlightColor = 0

    private var underline = false

    private var clickListener: OnSpanClickListener? = null


    fun getClickListener(): OnSpanClickListener?  {
        return clickListener
    }

    /**
     * Used by Builder.build; setTarget must have been called first, because reading the unset
     * lateinit mTarget throws UninitializedPropertyAccessException.
     */
    constructor(builder: Builder) : this() {
        this.mTarget = builder.mTarget
        this.textBlock = builder.textBlock
        this.normalColor = builder.normalColor
        this.pressedColor = builder.pressedColor
        this.highlightColor = builder.highlightColor
        this.underline = builder.underline
        this.clickListener = builder.spanClickListener
    }

    fun render() {
        val spannableString = SpannableString(textBlock.text)
        // Style spans are set before entity spans, so entity spans are added later over the same
        // characters.
        applyStyleRanges(textBlock, spannableString, this)
        applyEntityRanges(textBlock, spannableString, mTarget, this)
        mTarget.setMovementMethod(SpanLinkMovementMethod())
        mTarget.setText(spannableString)
    }

    private fun applyStyleRanges(block: TextBlock, spannableString: SpannableString, renderer: TextBlockRenderer): SpannableString {
        val text = block.text
        // Loops over the renderer's own textBlock, which render passes in as block, so both refer
        // to the same object.
        textBlock.styleRanges.forEach {
            try {
                // Slices the text for the log line, e.g. "hello world" with offset 0 and endPoint
                // 5 gives "hello"; a bad range only prints the exception and is still passed to
                // applyStyle.
                it.text = text.subSequence(it.offset, it.endPoint) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LogTrack.infoWithTag("ugc_log", "render style : $it")
            StyleSpans.applyStyle(text, spannableString, it, renderer)
        }
        return spannableString
    }

    private fun applyEntityRanges(block: TextBlock, element: SpannableString, tv: TextView,
                                 r: TextBlockRenderer): SpannableString {
        val text = block.text
        var spannableString = element
        textBlock.entityRanges.forEach {
            LogTrack.infoWithTag("ugc_log", "render entity : $it")
            try {
                // Same slice as for styles; on failure the range keeps its previous text and is
                // still processed.
                it.text = text.subSequence(it.offset, it.endPoint) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val imageSpanHelper = ImageSpans.imageSpanHelper
            // The helper's result replaces spannableString, so the click span and the processor
            // work on whatever it returned.
            spannableString = imageSpanHelper.applyImageSpan(text, spannableString, it, tv, r)
            // Each entity gets its own click span carrying the renderer's colors and underline
            // flag.
            val clickSpan = EntityClickSpan(it, r.normalColor, r.pressedColor, r.highlightColor, r.underline, text, spannableString, tv, r)
            spannableString.setSpan(clickSpan, it.offset, it.endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val textEntitySpanProcessor = TextEntitySpans.processor
            spannableString = textEntitySpanProcessor.process(text, spannableString, it)
        }
        return spannableString
    }

    // Clickable span over an entity range; reports clicks to the renderer's listener.
    private class EntityClickSpan(val range: TextEntityRange, normalColor:Int,  pressedColor: Int, highlightColor:Int, underline: Boolean,
                                  val text: String, val ref: SpannableString, val view: TextView,
                                  val renderer: TextBlockRenderer) : ToggleClickableSpan(normalColor, pressedColor, highlightColor, underline) {
        /**
         * The listener is read at click time, not when the span is built; with no listener the
         * click is ignored.
         */
        override fun onClick(widget: View) {
            val clickListener = renderer.getClickListener()
            if (clickListener != null) {
                clickListener.onTextSpanClick(range.toTextEntity())
            }
        }
    }

    /**
     * Colors are resolved from the skin when the Builder is created; highlightColor and underline
     * have no setters and are set through their public properties.
     */
    class Builder {

        lateinit var mTarget: TextView

        var textBlock = TextBlock()

        var normalColor: Int = SkinColorUtils.getSkinColor(ComponentResources.Colors.CB0)

        var pressedColor: Int = SkinColorUtils.getSkinColor(ComponentResources.Colors.CB1)

        var highlightColor:Int = 0

        var underline: Boolean = false

        var spanClickListener: OnSpanClickListener? = null

        fun setClickListener(listener: OnSpanClickListener?): Builder {
            spanClickListener = listener
            return this
        }

        fun setBlock(textBlock: TextBlock): Builder {
            this.textBlock = textBlock
            return this
        }

        fun setTarget(target: TextView): Builder {
            this.mTarget = target
            return this
        }

        fun build(): TextBlockRenderer {
            return TextBlockRenderer(this)
        }

        /**
         * Builds a new renderer and renders at once; the renderer itself is not returned.
         */
        fun show() {
            build().render()
        }
    }

}
