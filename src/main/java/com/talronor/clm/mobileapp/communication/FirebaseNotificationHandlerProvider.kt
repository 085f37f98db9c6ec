package com.talronor.clm.mobileapp.communication

import com.talronor.clm.mobileapp.communication.domain.FirebaseNotificationHandler
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

/**
 * [FirebaseNotificationHandler] provider.
 */
internal val firebaseNotificationHandlerProvider: (NoArgBindingKodein).() -> FirebaseNotificationHandler = {
    FirebaseNotificationHandler()
}
