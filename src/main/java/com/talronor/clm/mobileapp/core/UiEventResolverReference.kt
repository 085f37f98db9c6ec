/*
 * Kodein TypeReference that keeps the Architecture.UiEventResolver type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import com.github.salomonbrys.kodein.TypeReference

class UiEventResolverReference : TypeReference<Architecture.UiEventResolver>()
