/*
 * Glide factory that creates a DirectLinkLoader on each build, passing the same token repository,
 * base url and program code every time.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository
import java.io.InputStream

class DirectLinkFactory(val tokenRepository: TokenRepository,
                        val url: String, val programCode: String?): ModelLoaderFactory<DirectLink, InputStream> {

    override fun build(
            multiFactory: MultiModelLoaderFactory): ModelLoader<DirectLink, InputStream> {
        // The new loader delegates the actual fetch to Glide's GlideUrl-to-InputStream loader,
        // obtained here from multiFactory.
        val urlLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return DirectLinkLoader(urlLoader, tokenRepository, url, programCode)
    }

    override fun teardown() {}

}
