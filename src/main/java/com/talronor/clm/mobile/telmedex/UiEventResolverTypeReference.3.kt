package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass preserves the UiEventResolver type argument at runtime for Kodein lookups.
 */
class UiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
