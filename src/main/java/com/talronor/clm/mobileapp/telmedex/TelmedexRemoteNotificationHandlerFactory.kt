/*
 * Builds a TelmedexRemoteNotificationHandlerImpl for a given Context by resolving an ImageRenderer
 * tagged "notification" from the container and passing that same context on as the renderer's
 * factory argument.
 */
package com.talronor.clm.mobileapp.telmedex

import android.content.Context
import com.talronor.clm.mobileapp.telmedex.communication.TelmedexRemoteNotificationHandlerImpl
import com.talronor.clm.mobileapp.core.presentation.image.ImageRenderer
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexRemoteNotificationHandlerFactory :
    (BindingKodein, Context) -> TelmedexRemoteNotificationHandlerImpl {
    /**
     * The lookup runs again on every call, so nothing is cached between invocations.
     */
    override fun invoke(kodein: BindingKodein, context: Context) =
        TelmedexRemoteNotificationHandlerImpl(
            // Image renderer tagged "notification", resolved with the given context as factory argument
            kodein.with(context).instance<ImageRenderer>("notification")
        )
}
