/*
 * Loads remote images for Html.fromHtml text shown in a TextView: each image tag gets a 1x1
 * placeholder drawable that is returned at once and later resized and redrawn when a bitmap,
 * placeholder or error drawable arrives. The getter tags itself onto the TextView, and a new
 * getter first asks Glide to clear every target recorded by the getter already tagged there.
 * Placeholders act as Glide targets, report the TextView's size, and scale wider images down to
 * the view's measured width.
 */
package com.talronor.clm.mobile.telmedex.util.image_renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.GlideApp
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With

class GlideImageGetter(private val context: Context, private val textView: TextView) :
    Html.ImageGetter {

    /**
     * Runs before mTargets is initialized and before this getter tags the view, so get(textView)
     * still finds the getter previously attached to the same TextView and clears that one's
     * targets, not this one's.
     */
    init {
        clear()
    }

    /**
     * Every placeholder this getter creates adds itself here from its own init block; clear()
     * walks this set.
     */
    private val mTargets = HashSet<BitmapDrawablePlaceholder>()
    private var imageRenderer: ImageRenderer

    init {
        // Tagging the view is what lets a later getter for the same TextView find this one through
        // get().
        textView.setTag(R.id.drawable_callback_tag, this)
        imageRenderer = context.injector()
            .With(object : TypeReference<Context>() {}, context)
            .Instance(object : TypeReference<ImageRenderer>() {})
    }

    fun clear() {
        val htmlImageGetter: GlideImageGetter = get(textView) ?: return
        for (target in htmlImageGetter.mTargets) {
            GlideApp.with(context).clear(target)
        }
    }

    override
    fun getDrawable(url: String): Drawable {
        val placeholder = BitmapDrawablePlaceholder()
        // The renderer receives the placeholder itself, which doubles as a Target<Bitmap>; Html
        // gets back the still-empty drawable, and it fills in later through setDrawable.
        imageRenderer.renderDrawableFromLink(placeholder, url)
        return placeholder
    }

    /**
     * The 1x1 bitmap only gives BitmapDrawable a valid base; draw() is overridden, so nothing
     * appears until a real drawable is set.
     */
    private inner class BitmapDrawablePlaceholder : BitmapDrawable(
        context.resources,
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    ), Target<Bitmap> {
        private var drawable: Drawable? = null

        init {
            mTargets.add(this)
        }

        override
        fun getRequest(): Request? {
            return null
        }

        override
        fun setRequest(request: Request?) {}
        override
        fun draw(canvas: Canvas) {
            if (drawable != null) {
                drawable!!.draw(canvas)
            }
        }

        private fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            val canvasWidth = textView.measuredWidth
            // Wide images are scaled down keeping aspect ratio, with integer math: a 1000x500
            // image in a view measured 400 wide becomes 400x200. Narrower images keep their
            // intrinsic size. The inner drawable and this wrapper get the same bounds, since the
            // text layout sizes the image span from the wrapper.
            if (drawableWidth > canvasWidth) {
                val canvasHeight = drawableHeight * canvasWidth / drawableWidth
                drawable.setBounds(
                    0,
                    0,
                    canvasWidth,
                    canvasHeight
                )
                setBounds(
                    0,
                    0,
                    canvasWidth,
                    canvasHeight
                )
            } else {
                drawable.setBounds(
                    0,
                    0,
                    drawableWidth,
                    drawableHeight
                )
                setBounds(
                    0,
                    0,
                    drawableWidth,
                    drawableHeight
                )
            }
            // Reassigning the same text makes the TextView lay out again, so the span picks up the
            // new bounds and redraws.
            textView.text = textView.text
        }

        override
        fun onStart() {}
        override
        fun onLoadStarted(placeholderDrawable: Drawable?) {
            if (placeholderDrawable != null) {
                setDrawable(placeholderDrawable)
            }
        }

        override
        fun onLoadFailed(errorDrawable: Drawable?) {
            if (errorDrawable != null) {
                setDrawable(errorDrawable)
            }
        }

        override
        fun onResourceReady(
            bitmap: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // The loaded bitmap is wrapped with the app resources so it is drawn at the display
            // density.
            setDrawable(BitmapDrawable(context.resources, bitmap))
        }

        override
        fun onLoadCleared(placeholder: Drawable?) {
            if (placeholder != null) {
                setDrawable(placeholder)
            }
        }

        override
        fun onStop() {}
        override
        fun onDestroy() {}
        override
        fun getSize(cb: SizeReadyCallback) {
            // Posting reads width and height on a later main-thread message rather than during the
            // call; Glide waits for onSizeReady before it loads.
            textView.post {
                cb.onSizeReady(
                    textView.width,
                    textView.height
                )
            }
        }

        override
        fun removeCallback(cb: SizeReadyCallback) {}
    }

    companion object {
        /**
         * Returns the getter stored under drawable_callback_tag, or null if the tag is empty or
         * holds something else.
         */
        fun get(view: View): GlideImageGetter? {
            val getter = view.getTag(R.id.drawable_callback_tag)
            return if (getter is GlideImageGetter) getter else null
        }
    }
}
