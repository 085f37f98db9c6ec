/*
 * Delegates every ImageRenderer method to a ClmImageRenderer on the same context, except the ones
 * overridden here. Each override drives Glide directly; the render calls give their listeners to
 * one shared RequestListener factory.
 */
package com.talronor.clm.mobile.telmedex.util.image_renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.presentation.image.glide.ClmImageRenderer
import io.reactivex.Single

/**
 * The library renderer, with the app's own avatar, custom and drawable-target loads.
 */
open class TelmedexImageRenderer(val context: Context, val buildConfig: TelmedexBuildConfig) :
    ImageRenderer by ClmImageRenderer(context) {

    /**
     * submit().get() blocks until Glide is done and loads at original size; Glide refuses this
     * call on the main thread.
     */
    override fun loadBitmap(imageId: String): Bitmap =
        Glide.with(context).asBitmap().load(imageId).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()

    /**
     * The blocking load runs when the Single is subscribed to, on that thread; a thrown load error
     * becomes onError.
     */
    override fun loadBitmapSingle(imageId: String): Single<Bitmap> = Single.fromCallable { loadBitmap(imageId) }

    /**
     * The timestamp is the cache key, so a new avatar of the same customer is fetched again.
     */
    override fun renderAvatar(
        imageView: ImageView,
        avatarLink: AvatarLink,
        onLoadFailedListener: () -> Unit,
        onResourceReadyListener: (Drawable) -> Unit,
        customerAvatarTimestamp: Long,
        customerId: Long
    ) {
        // The key joins customer and timestamp: customer 42 at timestamp 1000 gives "42:1000", so
        // a new timestamp misses the cache.
        Glide.with(context)
            .load(avatarLink)
            .signature(ObjectKey("$customerId:$customerAvatarTimestamp"))
            .circleCrop()
            .listener(listener(onLoadFailedListener, onResourceReadyListener))
            .into(imageView)
    }

    override fun renderImageCustom(imageView: ImageView, imageId: String?, onLoadFailedListener: () -> Unit, onResourceReadyListener: (Drawable) -> Unit) {
        Glide.with(context)
            .load(imageId)
            .listener(listener(onLoadFailedListener, onResourceReadyListener))
            .into(imageView)
    }

    override fun renderDrawableFromLink(drawable: Target<Bitmap>, directLink: String, placeholder: Int) {
        // The same placeholder shows while loading and on failure.
        Glide.with(context).asBitmap().load(directLink).placeholder(placeholder).error(placeholder).into(drawable)
    }

    /**
     * Both callbacks return false, so Glide still updates the target itself after notifying.
     */
    private fun listener(onLoadFailed: () -> Unit, onReady: (Drawable) -> Unit) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            onLoadFailed()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // A null resource is skipped and onReady is not called.
            resource?.let(onReady)
            return false
        }
    }
}
