/*
 * Fetches a notification image synchronously over the OkHttpClient named cms, with Firebase
 * Performance timing the call, and decodes the response body into a Bitmap.
 */
package com.talronor.clm.mobile.telmedex.util.image_renderer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.talronor.clm.mobile.telmedex.config.TelmedexBuildConfig
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.TypeReference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class TelmedexNotificationImageRenderer(context: Context, buildConfig: TelmedexBuildConfig) : TelmedexImageRenderer(context, buildConfig) {

    override fun loadBitmap(imageId: String): Bitmap {
        val cmsClient: OkHttpClient =
            context.applicationContext.injector().kodein.Instance(object : TypeReference<OkHttpClient>() {}, "cms")

        // imageId is used directly as the request URL.
        val request = Request.Builder().url(imageId).build()
        return cmsClient.newCall(request).runCatching<Call, Bitmap> {
            // use closes the response whether decoding succeeds or throws.
            FirebasePerfOkHttpClient.execute(this).use {
                if (it.isSuccessful) {
                    BitmapFactory.decodeStream(it.body?.byteStream())
                } else {
                    // An HTTP error status yields a 1x1 alpha-only bitmap instead of an exception.
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
                }
            }
        }.onFailure {
            // Thrown errors, including network failures, are logged, sent to Crashlytics and
            // replaced by the same 1x1 fallback bitmap.
            ClmLogger.log(it.message ?: it.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrDefault(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
    }
}
