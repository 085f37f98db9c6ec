/*
 * Runtime type token for the nested CommunicationContract.RemoteNotificationHandler type, captured
 * through TypeReference's superclass.
 */
package com.talronor.clm.mobileapp.telmedex

import com.talronor.clm.mobileapp.communication.CommunicationContract
import com.github.salomonbrys.kodein.TypeReference

class RemoteNotificationHandlerDefaultBindReference :
    TypeReference<CommunicationContract.RemoteNotificationHandler>()
