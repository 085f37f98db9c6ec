/*
 * Loads plain String models as file names under the REST base URL's b2c/files path, fetched
 * through the GlideUrl delegate with token and program-code headers.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.talronor.clm.mobileapp.core.Architecture
import java.io.InputStream

class Loader(
        urlLoader: ModelLoader<GlideUrl, InputStream>,
        val tokenRepository: Architecture.TokenRepository, val url: String, val programCode: String?) : BaseGlideUrlLoader<String>(urlLoader) {
    override fun handles(model: String) = true
    /**
     * A blank model yields an empty URL, for which BaseGlideUrlLoader returns no load data;
     * otherwise base "A/" and model "x.png" give "A/b2c/files/x.png".
     */
    override fun getUrl(model: String, width: Int, height: Int, options: Options?) = if (model.isBlank()) "" else "${url}b2c/files/$model"
    override fun getHeaders(model: String, width: Int, height: Int, options: Options?): Headers {
        val token = tokenRepository.getTokenOrGuest().blockingGet()
        val builder = LazyHeaders.Builder()
        if (token.token.isNotEmpty())
            builder.addHeader("Authorization") { token.token }
        if (!programCode.isNullOrEmpty())
            builder.addHeader("X-CLM-Program-Code") { programCode }
        return builder.build()
    }
}
