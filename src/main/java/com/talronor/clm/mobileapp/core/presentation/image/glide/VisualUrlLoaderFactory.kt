package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture
import java.io.InputStream

/**
 * Supplies VisualUrlLoader for VisualUrl models. couponUrl is joined directly to the visual id, so it must
 * already end with a separator.
 */
class VisualUrlLoaderFactory(val tokenRepository: Architecture.TokenRepository, val couponUrl: String, val programCode: String?) : ModelLoaderFactory<VisualUrl, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VisualUrl, InputStream> {
        // Delegate that performs the actual fetch of the GlideUrl that VisualUrlLoader builds.
        val modelLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return VisualUrlLoader(modelLoader, tokenRepository, couponUrl, programCode)
    }

    override fun teardown() {}
}
