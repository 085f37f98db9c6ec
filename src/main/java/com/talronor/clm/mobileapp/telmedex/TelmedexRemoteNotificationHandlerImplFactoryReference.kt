package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.telmedex.communication.TelmedexRemoteNotificationHandlerImpl
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for the handler type that TelmedexRemoteNotificationHandlerFactory builds.
 */
class TelmedexRemoteNotificationHandlerImplFactoryReference: TypeReference<TelmedexRemoteNotificationHandlerImpl>()
