package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass keeps Architecture.UiEventResolver readable at runtime despite generic erasure.
 */
class UiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
