/*
 * Maps a VisualUrlWithParams model to the coupon visual endpoint with size limits taken from the
 * model, fetched through the GlideUrl delegate with token and program-code headers.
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

class VisualUrlWithParamsLoader(urlLoader: ModelLoader<GlideUrl, InputStream>,
                        val tokenRepository: Architecture.TokenRepository, val url: String,
                        val programCode: String?) : BaseGlideUrlLoader<VisualUrlWithParams>(urlLoader) {
    override fun handles(model: VisualUrlWithParams) = true
    override fun getUrl(model: VisualUrlWithParams, width: Int, height: Int, options: Options?): String {
        ClmLogger.log("COUPON URL: $url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}")
        // For example, base "C/", id 7, width 300 and height 200 give
        // "C/7/visual?maxWidth=300&maxHeight=200"; unlike LoaderCouponsWithParams, no type
        // parameter is ever added, and the URL is logged on each call.
        return "$url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}"
    }

    override fun getHeaders(model: VisualUrlWithParams, width: Int, height: Int, options: Options?): Headers {
        // blockingGet holds the loading thread until the repository emits a token, whose string is
        // sent unchanged as the Authorization value.
        val token = tokenRepository.getTokenOrGuest().blockingGet()
        val builder = LazyHeaders.Builder()
        if (token.token.isNotEmpty())
            builder.addHeader("Authorization") { token.token }
        if (!programCode.isNullOrEmpty())
            builder.addHeader("X-CLM-Program-Code") { programCode }
        return builder.build()
    }
}
