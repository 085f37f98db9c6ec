/*
 * Glide model loader for AvatarLink that builds the request URL by appending the model's link to
 * the base url and attaches auth headers to every request.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository
import java.io.InputStream

class DirectAvatarLink(urlLoader: ModelLoader<GlideUrl, InputStream>, val tokenRepository: TokenRepository,
                 val url: String,
                 val programCode: String?)
    : BaseGlideUrlLoader<AvatarLink>(urlLoader) {

    override fun getUrl(model: AvatarLink, width: Int, height: Int, options: Options?): String {
        return url + model.link
    }

    override fun getHeaders(model: AvatarLink?, width: Int, height: Int, options: Options?): Headers {
        // The token is fetched with blockingGet on each request, holding Glide's loading thread
        // until it arrives; an empty token adds no Authorization header, and a null or empty
        // programCode adds no program header.
        val token = tokenRepository.getTokenOrGuest().blockingGet().token
        return LazyHeaders.Builder().apply {
            if (token.isNotEmpty()) {
                addHeader("Authorization") { token }
            }

            programCode?.let {
                if (it.isNotEmpty()) {
                    addHeader("X-CLM-Program-Code") { programCode }
                }
            }
        }.build()
    }

    override fun handles(model: AvatarLink): Boolean = true
}
