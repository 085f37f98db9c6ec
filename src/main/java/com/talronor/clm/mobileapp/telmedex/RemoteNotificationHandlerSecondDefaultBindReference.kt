/*
 * Same CommunicationContract.RemoteNotificationHandler type as
 * RemoteNotificationHandlerDefaultBindReference, held by a distinct token class.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.github.salomonbrys.kodein.TypeReference

class RemoteNotificationHandlerSecondDefaultBindReference :
    TypeReference<CommunicationContract.RemoteNotificationHandler>()
