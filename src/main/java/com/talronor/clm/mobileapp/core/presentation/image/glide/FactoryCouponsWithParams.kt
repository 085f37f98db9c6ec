/*
 * Glide factory that builds a LoaderCouponsWithParams for VisualUrlCouponWithParams models. It
 * passes the token source, coupon URL and program code through unchanged.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture
import java.io.InputStream

class FactoryCouponsWithParams(
        val tokenRepository: Architecture.TokenRepository, val couponUrl: String,
        val programCode: String?) : ModelLoaderFactory<VisualUrlCouponWithParams, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<VisualUrlCouponWithParams, InputStream> {
        // Glide's registered GlideUrl-to-stream loader, handed to the new loader as its delegate.
        val modelLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return LoaderCouponsWithParams(modelLoader, tokenRepository, couponUrl, programCode)
    }

    /**
     * Nothing is held, so nothing is released.
     */
    override fun teardown() {
    }
}
