/*
 * Builds the notification permission provider for a no-argument Kodein binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.util.notification.TelmedexNotificationPermissionProvider
import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexNotificationPermissionProviderFactory: Function1<NoArgBindingKodein, TelmedexNotificationPermissionProvider> {

    override fun invoke(kodein: NoArgBindingKodein): TelmedexNotificationPermissionProvider {
        // The ActivityWrapper must be bound in the same container, or the lookup throws at this
        // call and no provider is built.
        return TelmedexNotificationPermissionProvider(
            activityWrapper = kodein.instance<ActivityWrapper>()
        )
    }
}
