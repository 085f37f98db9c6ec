/*
 * Loads images into ImageViews, or into a Bitmap, through the generated GlideApp API, starting
 * every request from the held Context. The model given to load() decides which Glide loader
 * fetches it: DirectLink, String ids, drawable resource ids or the VisualUrl types. The listeners
 * attached here always return false, so Glide still updates the view after each callback.
 * loadBitmap is the only synchronous path, and loadBitmapSingle wraps it in an Rx Single.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import io.reactivex.Single

/**
 * Every request begins with with(fragment), so Glide ties it to the lifecycle it derives from this
 * Context, and placeholders resolve against its resources.
 */
class ClmImageRenderer(val fragment: Context): ImageRenderer {
    override fun renderImageFromDirectLink(
        imageView: ImageView,
        directLink: DirectLink,
        onLoadFailedListener: () -> Unit,
        onResourceReadyListener: () -> Unit
    ) {
        // Disk caching is off but the memory cache stays on, so a repeat load reuses the decoded
        // image only while memory still holds it; otherwise the image is fetched again.
        GlideApp
            .with(fragment)
            .load(directLink)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(false)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    onLoadFailedListener()
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    onResourceReadyListener()
                    // Returning false lets Glide still set the drawable into imageView; true would
                    // leave the view untouched.
                    return false
                }
            })
            .into(imageView)
    }

    override fun render(imageView: ImageView, imageId: String?, placeholder: Int) {

        // A null id is never requested: the placeholder resource itself is loaded as the image.
        // Otherwise the placeholder shows while loading and again on failure.
        if (imageId != null) {
            GlideApp
                    .with(fragment)
                    .load(imageId)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(imageView)
        } else {
            GlideApp
                    .with(fragment)
                    .load(placeholder)
                    .into(imageView)
        }

    }

    /**
     * Glide reports a null imageId as a failure, so the placeholder set through error() is shown
     * in that case.
     */
    override fun renderCircular(imageView: ImageView, imageId: String?, placeholder: Int) {
        GlideApp
                .with(fragment)
                .asBitmap()
                .load(imageId)
                .placeholder(placeholder)
                .error(placeholder)
                .circleCrop()
                .into(imageView)
    }

    override fun renderRounded(imageView: ImageView, imageId: String?, cornerRadius: Float, placeholder: Int) {
        GlideApp
                .with(fragment)
                .asBitmap()
                .load(imageId)
                .placeholder(placeholder)
                .error(placeholder)
                .into(object : BitmapImageViewTarget(imageView) {
                    // Only the loaded bitmap passes through here and gets cornerRadius corners;
                    // placeholder and error drawables take the target's normal drawable path and
                    // stay unrounded.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(fragment.resources, resource)
                        circularBitmapDrawable.cornerRadius = cornerRadius
                        imageView.setImageDrawable(circularBitmapDrawable)
                    }
                })
    }

    /**
     * submit(...).get() blocks until the bitmap is decoded at its original size, so it must run
     * off the main thread; failures surface as exceptions from get().
     */
    override fun loadBitmap(imageId: String): Bitmap {
        return GlideApp
                .with(fragment)
                .asBitmap()
                .load(imageId)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
    }

    override fun loadBitmapSingle(imageId: String): Single<Bitmap> {
        // fromCallable runs the blocking load only on subscription, on the subscriber's scheduler,
        // and turns a thrown exception into onError.
        return Single.fromCallable { loadBitmap(imageId) }
    }

    override fun renderDrawableFromLink(drawable: Target<Bitmap>, directLink: String, placeholder: Int) {

    }

    override fun renderAvatar(imageView: ImageView, avatarLink: AvatarLink, onLoadFailedListener: () -> Unit, onResourceReadyListener: (Drawable) -> Unit, customerAvatarTimestamp: Long, customerId: Long) {
    }

    /**
     * The placeholder is resolved to a Drawable at call time; with no error() set, Glide shows it
     * again when the load fails.
     */
    override fun renderVisual(imageView: ImageView, id: VisualUrl, placeholder: Int) {
        GlideApp
                .with(fragment)
                .load(id)
                .placeholder(ContextCompat.getDrawable(fragment, placeholder))
                .into(imageView)
    }

    override fun renderVisualWithParams(
        imageView: ImageView,
        id: VisualUrlWithParams,
        placeholder: Int,
        onLoadFailedListener: (() -> Unit)?,
        onResourceReadyListener: ((Drawable) -> Unit)?
    ) {
        GlideApp
            .with(fragment)
            .load(id)
            .placeholder(ContextCompat.getDrawable(fragment, placeholder))
            .listener(visualListener(onLoadFailedListener, onResourceReadyListener))
            .into(imageView)
    }

    /**
     * Same chain as renderVisualWithParams; only the model type differs, and that selects the
     * Glide loader.
     */
    override fun renderVisualCouponWithParams(
        imageView: ImageView,
        id: VisualUrlCouponWithParams,
        placeholder: Int,
        onLoadFailedListener: (() -> Unit)?,
        onResourceReadyListener: ((Drawable) -> Unit)?
    ) {
        GlideApp
            .with(fragment)
            .load(id)
            .placeholder(ContextCompat.getDrawable(fragment, placeholder))
            .listener(visualListener(onLoadFailedListener, onResourceReadyListener))
            .into(imageView)
    }

    override fun renderImageCustom(imageView: ImageView, imageId: String?, onLoadFailedListener: () -> Unit, onResourceReadyListener: (Drawable) -> Unit) {}

    /**
     * Each callback is optional, and a null resource on success skips onResourceReadyListener.
     */
    private fun visualListener(
        onLoadFailedListener: (() -> Unit)?,
        onResourceReadyListener: ((Drawable) -> Unit)?
    ) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            onLoadFailedListener?.invoke()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            resource?.let { onResourceReadyListener?.invoke(it) }
            return false
        }
    }
}
