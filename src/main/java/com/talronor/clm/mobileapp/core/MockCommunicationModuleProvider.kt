/*
 * Exposes the MockCommunicationModule object through a Kodein provider function.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.util.communication.MockCommunicationModule
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

internal object MockCommunicationModuleProvider : Function1<NoArgBindingKodein, MockCommunicationModule> {
    override fun invoke(provider: NoArgBindingKodein): MockCommunicationModule {
        // The module is a Kotlin object, so every call returns the same single instance.
        return MockCommunicationModule
    }
}
