package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.telmedex.communication.TelmedexRemoteNotificationHandlerImpl
import com.github.salomonbrys.kodein.TypeReference

/**
 * Same handler type as TelmedexRemoteNotificationHandlerImplFactoryReference.
 */
class TelmedexRemoteNotificationHandlerImplProviderReference: TypeReference<TelmedexRemoteNotificationHandlerImpl>()
