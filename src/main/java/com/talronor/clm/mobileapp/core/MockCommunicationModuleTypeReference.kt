/*
 * Captures MockCommunicationModule as a runtime type, so Kodein can bind or look it up.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.communication.MockCommunicationModule
import com.github.salomonbrys.kodein.TypeReference

class MockCommunicationModuleTypeReference: TypeReference<MockCommunicationModule>()
