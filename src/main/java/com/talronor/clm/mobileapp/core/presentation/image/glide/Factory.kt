/*
 * Glide factory for String models that builds a Loader from the base url, the program code and its
 * current token repository.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import android.content.Context
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import java.io.InputStream

class Factory(val tokenRepository: TokenRepository,
              val url: String, val context: Context, val programCode: String?): ModelLoaderFactory<String, InputStream> {

    /**
     * Starts as the constructor's repository; after teardown swaps it for one from the injector,
     * every later build passes that one to Loader.
     */
    private var tokenRepo = tokenRepository

    override fun build(
            multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
        // Loader is given Glide's GlideUrl-to-InputStream loader to delegate the fetch to.
        val urlLoader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return Loader(urlLoader, tokenRepo, url, programCode)
    }

    override fun teardown() {
        // Fetch a fresh repository from the injector for the next build
        tokenRepo = context.injector().instance()
    }

}
