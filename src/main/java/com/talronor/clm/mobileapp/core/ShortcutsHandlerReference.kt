/*
 * Kodein TypeReference that keeps the ShortcutsHandler type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.talronor.clm.mobileapp.core.domain.ShortcutsHandler
import com.github.salomonbrys.kodein.TypeReference

class ShortcutsHandlerReference : TypeReference<ShortcutsHandler>()
