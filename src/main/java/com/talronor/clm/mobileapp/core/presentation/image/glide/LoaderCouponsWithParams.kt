/*
 * Builds coupon visual URLs from VisualUrlCouponWithParams models under the coupon base URL,
 * sizing the image from the model rather than from Glide's requested width and height. The image
 * is fetched through the GlideUrl delegate with token and program-code headers, and each URL is
 * logged through ClmLogger before it is returned.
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

class LoaderCouponsWithParams(urlLoader: ModelLoader<GlideUrl, InputStream>, val tokenRepository: Architecture.TokenRepository, val url: String, val programCode: String?) : BaseGlideUrlLoader<VisualUrlCouponWithParams>(urlLoader) {
    override fun handles(model: VisualUrlCouponWithParams) = true
    override fun getUrl(model: VisualUrlCouponWithParams, width: Int, height: Int, options: Options?): String {
        // couponTypeCode wins when both are set; couponNumber is used only when the type code is
        // null, and either goes into the type parameter unencoded. For example, base "C/", id 7,
        // width 300, height 200 and type "A" give "C/7/visual?maxWidth=300&maxHeight=200&type=A";
        // with neither value the type parameter is left off.
        if (model.couponTypeCode != null) {
            ClmLogger.log("COUPON URL: $url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}&type=${model.couponTypeCode}")
            return "$url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}&type=${model.couponTypeCode}"
        } else if (model.couponNumber != null) {
            ClmLogger.log("COUPON URL: $url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}&type=${model.couponNumber}")
            return "$url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}&type=${model.couponNumber}"
        } else {
            ClmLogger.log("COUPON URL: $url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}")
            return "$url${model.id}/visual?maxWidth=${model.width}&maxHeight=${model.height}"
        }
    }

    override fun getHeaders(model: VisualUrlCouponWithParams, width: Int, height: Int, options: Options?): Headers {
        // The token is fetched again for every header build, and the call blocks until it is
        // available.
        val token = tokenRepository.getTokenOrGuest().blockingGet()
        val builder = LazyHeaders.Builder()
        if (token.token.isNotEmpty())
            builder.addHeader("Authorization") { token.token }
        if (!programCode.isNullOrEmpty())
            builder.addHeader("X-CLM-Program-Code") { programCode }
        return builder.build()
    }
}
