package com.talronor.clm.mobileapp.core.presentation.image.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point to Glide; Glide's annotation processor generated it in a Gradle build.
 */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
