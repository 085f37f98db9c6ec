/*
 * Glide factory for AvatarLink-to-InputStream loading. Its build method gets Glide's registered
 * GlideUrl stream loader from the multi-factory. It wraps that loader in DirectAvatarLink together
 * with the token repository, url and programCode.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture

import java.io.InputStream

class AvatarLinkFactory(
    val tokenRepository: Architecture.TokenRepository,
    val url: String,
    val programCode: String?
) : ModelLoaderFactory<AvatarLink, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AvatarLink, InputStream> {
        val loader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return DirectAvatarLink(loader, tokenRepository, url, programCode)
    }

    /**
     * The factory holds no resources of its own, so teardown releases nothing.
     */
    override fun teardown() {}

}
