/*
 * Turns a DirectLink into a URL plus headers. getUrl resolves relative links against the base url,
 * and targetsBaseUrl decides whether the link points at that base. getHeaders adds the token and
 * program code only in that case, then adds the model's own headers.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.talronor.clm.mobileapp.core.Architecture.TokenRepository
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException

class DirectLinkLoader(urlLoader: ModelLoader<GlideUrl, InputStream>, val tokenRepository: TokenRepository,
                       val url: String,
                       val programCode: String?)
    : BaseGlideUrlLoader<DirectLink>(urlLoader) {

    /**
     * A link starting with "http" is used as-is; any other link is appended to url with no
     * separator, so either the base or the link must supply the slash between them.
     */
    override fun getUrl(model: DirectLink, width: Int, height: Int, options: Options?): String {
        return if (checkUrl(model)) {
            model.link
        } else {
            url + model.link
        }
    }

    private fun checkUrl(model: DirectLink): Boolean {
        return model.link.startsWith("http") or model.link.startsWith("https")
    }

    /**
     * Relative links always count as the base. Absolute links need a matching scheme and host,
     * ignoring case, and equal ports; URI reports an omitted port as -1, so an explicit :443 does
     * not match a base without one. Unparseable links count as foreign.
     */
    private fun targetsBaseUrl(model: DirectLink): Boolean {
        if (!checkUrl(model)) return true
        return try {
            val target = URI(model.link)
            val base = URI(url)
            target.host != null &&
                    target.scheme.equals(base.scheme, ignoreCase = true) &&
                    target.host.equals(base.host, ignoreCase = true) &&
                    target.port == base.port
        } catch (e: URISyntaxException) {
            false
        }
    }

    /**
     * A null model yields empty headers, and the model's own headers are added after the auth ones
     * whatever the config.
     */
    override fun getHeaders(model: DirectLink?, width: Int, height: Int, options: Options?): Headers {
        LazyHeaders.Builder().run {
            if (model != null) {
                when (model.config) {
                    ImageRenderer.Config.WITH_AUTH_HEADERS -> {
                        if (targetsBaseUrl(model)) {
                            val token = tokenRepository.getTokenOrGuest().blockingGet().token
                            if (token.isNotEmpty()) {
                                addHeader("Authorization") { token }
                            }

                            if (!programCode.isNullOrEmpty()) {
                                addHeader("X-CLM-Program-Code") { programCode }
                            }
                        }
                    }
                    else -> {}
                }

                model.headers.forEach { entry ->
                    addHeader(entry.key, entry.value)
                }
            }
            return build()
        }
    }

    override fun handles(model: DirectLink): Boolean = true
}
