/*
 * Declares the contract for loading images by id, by the glide package's typed link models, or by
 * a direct or avatar link. Images can also be rounded or circular, or loaded as a Bitmap. Many
 * methods default the placeholder to R.drawable.placeholder. Several take callbacks for load
 * failure and readiness.
 */
package com.talronor.clm.mobileapp.core.presentation.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.Target
import com.talronor.clm.mobileapp.core.R
import com.talronor.clm.mobileapp.core.presentation.image.glide.AvatarLink
import com.talronor.clm.mobileapp.core.presentation.image.glide.DirectLink
import com.talronor.clm.mobileapp.core.presentation.image.glide.VisualUrl
import com.talronor.clm.mobileapp.core.presentation.image.glide.VisualUrlCouponWithParams
import com.talronor.clm.mobileapp.core.presentation.image.glide.VisualUrlWithParams

import io.reactivex.Single

import java.util.concurrent.ExecutionException

interface ImageRenderer {

    fun render(imageView: ImageView, imageId: String?, placeholder: Int = R.drawable.placeholder)

    fun renderVisual(imageView: ImageView, id: VisualUrl, placeholder: Int = R.drawable.placeholder)

    /**
     * Both listeners are nullable and default to null, so callers may omit either; the ready
     * listener receives the loaded Drawable.
     */
    fun renderVisualWithParams(imageView: ImageView, id: VisualUrlWithParams, placeholder: Int = R.drawable.placeholder, onLoadFailedListener: (() -> Unit)? = null, onResourceReadyListener: ((Drawable) -> Unit)? = null)

    fun renderVisualCouponWithParams(imageView: ImageView, id: VisualUrlCouponWithParams, placeholder: Int = R.drawable.placeholder, onLoadFailedListener: (() -> Unit)? = null, onResourceReadyListener: ((Drawable) -> Unit)? = null)

    fun renderImageFromDirectLink(imageView: ImageView, directLink: DirectLink, onLoadFailedListener: () -> Unit, onResourceReadyListener: () -> Unit)

    /**
     * The failure listener defaults to an empty lambda, while the ready listener is required and
     * receives the Drawable.
     */
    fun renderImageCustom(imageView: ImageView, imageId: String?, onLoadFailedListener: () -> Unit = {}, onResourceReadyListener: (Drawable) -> Unit)

    /**
     * Loads from a raw link string into a Glide Target<Bitmap> rather than into an ImageView.
     */
    fun renderDrawableFromLink(drawable: Target<Bitmap>,directLink: String, placeholder: Int = R.drawable.placeholder)

    fun renderAvatar(
        imageView: ImageView,
        avatarLink: AvatarLink,
        onLoadFailedListener: () -> Unit,
        onResourceReadyListener: (Drawable) -> Unit,
        customerAvatarTimestamp: Long,
        customerId: Long
    )

    /**
     * Config separates loading with and without authentication headers; no method declared here
     * takes it as a parameter.
     */
    enum class Config {
        WITH_AUTH_HEADERS, WITHOUT_AUTH_HEADERS
    }

    fun renderRounded(imageView: ImageView, imageId: String?, cornerRadius: Float = 15F, placeholder: Int = R.drawable.placeholder)

    fun renderCircular(imageView: ImageView, imageId: String?, placeholder: Int = R.drawable.placeholder)

    /**
     * Declared to throw InterruptedException and ExecutionException, which Kotlin callers are not
     * forced to catch; loadBitmapSingle returns a Bitmap as an Rx Single instead.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun loadBitmap(imageId: String): Bitmap

    fun loadBitmapSingle(imageId: String): Single<Bitmap>
}
