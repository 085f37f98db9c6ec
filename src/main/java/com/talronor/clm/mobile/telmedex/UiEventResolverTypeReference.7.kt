package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * This subclass keeps Architecture.UiEventResolver's type at runtime for Kodein instance lookups.
 */
class UiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
