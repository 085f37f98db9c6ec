/*
 * GlideModule appends this factory for VisualUrlWithParams models with the coupon configuration
 * URL; Glide calls build when it assembles its loaders.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture
import java.io.InputStream

/**
 * Supplies VisualUrlWithParamsLoader for VisualUrlWithParams models. The coupon base URL, token source and
 * program code are passed through unchanged.
 */
class VisualUrlWithParamsLoaderFactory(
        val tokenRepository: Architecture.TokenRepository, val couponUrl: String,
        val programCode: String?) : ModelLoaderFactory<VisualUrlWithParams, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VisualUrlWithParams, InputStream> {
        // Whatever loader is registered for GlideUrl at build time becomes the delegate, which is
        // OkHttp's when GlideModule has replaced it under idDebug.
        val modelLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return VisualUrlWithParamsLoader(modelLoader, tokenRepository, couponUrl, programCode)
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    override fun teardown() {
    }
}
