/*
 * Maps a VisualUrl model to the coupon visual endpoint for its id, without size parameters, and
 * fetches it through the GlideUrl delegate with authorization and program-code headers.
 */
package com.talronor.clm.mobileapp.core.presentation.image.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.util.ClmLogger
import java.io.InputStream

class VisualUrlLoader(
        urlLoader: ModelLoader<GlideUrl, InputStream>,
        val tokenRepository: Architecture.TokenRepository, val url: String,
        val programCode: String?) : BaseGlideUrlLoader<VisualUrl>(urlLoader) {
    override fun handles(model: VisualUrl) = true
    override fun getUrl(model: VisualUrl, width: Int, height: Int, options: Options?): String {
        ClmLogger.log("COUPON URL: $url${model.id}/visual")
        // The base is joined straight to the id, so base "C/" and id 7 give "C/7/visual"; Glide's
        // width and height are ignored.
        return "$url${model.id}/visual"
    }

    override fun getHeaders(model: VisualUrl, width: Int, height: Int, options: Options?): Headers {
        val token = tokenRepository.getTokenOrGuest().blockingGet()
        val builder = LazyHeaders.Builder()
        // An empty token omits Authorization, and a null or empty program code omits
        // X-CLM-Program-Code.
        if (token.token.isNotEmpty())
            builder.addHeader("Authorization") { token.token }
        if (!programCode.isNullOrEmpty())
            builder.addHeader("X-CLM-Program-Code") { programCode }
        return builder.build()
    }
}
