/*
 * Configures Glide for the app: verbose logging plus six model-to-InputStream loader factories,
 * each given the token repository, the program code and a base URL from the Kodein injector.
 * String, DirectLink and AvatarLink models use the REST URL, and the three visual model types use
 * the coupon URL. With idDebug set, the underlying GlideUrl fetcher is replaced by OkHttp.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.CouponConfiguration
import com.talronor.clm.mobileapp.core.data.model.ProgramConfiguration
import com.talronor.clm.mobileapp.core.data.model.RestConfiguration
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Applies to every build, not only debug ones.
        builder.setLogLevel(Log.VERBOSE)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // Each dependency is resolved once, at registration, so the base URLs and program code
        // stay fixed for the life of the Glide instance; only the token repository is asked again,
        // on each request.
        val tokenRepository: Architecture.TokenRepository = context.injector().instance()
        val restConfiguration: String = context.injector().instance<RestConfiguration>().url
        val couponConfiguration: String = context.injector().instance<CouponConfiguration>().url
        val programConfiguration: ProgramConfiguration = context.injector().instance()

        registry
                .append(VisualUrl::class.java, InputStream::class.java, VisualUrlLoaderFactory(tokenRepository, couponConfiguration, programConfiguration.programCode))
                .append(String::class.java, InputStream::class.java, Factory(tokenRepository, restConfiguration, context, programConfiguration.programCode))
                .append(DirectLink::class.java, InputStream::class.java, DirectLinkFactory(tokenRepository, restConfiguration, programConfiguration.programCode))
                .append(VisualUrlWithParams::class.java, InputStream::class.java, VisualUrlWithParamsLoaderFactory(tokenRepository, couponConfiguration, programConfiguration.programCode))
                .append(AvatarLink::class.java, InputStream::class.java, AvatarLinkFactory(tokenRepository, restConfiguration, programConfiguration.programCode))
                .append(VisualUrlCouponWithParams::class.java, InputStream::class.java, FactoryCouponsWithParams(tokenRepository, couponConfiguration, programConfiguration.programCode))

        // Debug builds load images through an OkHttp client
        if (programConfiguration.idDebug) {
            val factory = OkHttpUrlLoader.Factory()
            // replace drops every GlideUrl-to-InputStream loader already registered and installs
            // only the OkHttp one, so the GlideUrl delegates that the custom factories request
            // also fetch through OkHttp.
            registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
        }
    }
}
