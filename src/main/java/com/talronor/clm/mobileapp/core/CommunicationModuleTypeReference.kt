/*
 * Type token that lets Kodein key bindings by the CommunicationModule type.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.communication.CommunicationModule
import com.github.salomonbrys.kodein.TypeReference

class CommunicationModuleTypeReference : TypeReference<CommunicationModule>()
