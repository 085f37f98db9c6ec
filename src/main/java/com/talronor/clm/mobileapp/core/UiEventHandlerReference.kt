/*
 * Kodein TypeReference that keeps the Architecture.UiEventHandler type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class UiEventHandlerReference : TypeReference<Architecture.UiEventHandler>()
