/*
 * Each call constructs a new ShortcutsHandler; the container argument is unused because the
 * handler's constructor takes no arguments.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.ShortcutsHandler
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein

object ShortcutsHandlerProvider : (NoArgBindingKodein) -> ShortcutsHandler {
    override fun invoke(dependency: NoArgBindingKodein): ShortcutsHandler {
        return ShortcutsHandler()
    }
}
