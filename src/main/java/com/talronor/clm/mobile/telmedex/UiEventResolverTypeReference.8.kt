package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * A subclass keeps UiEventResolver's type at runtime for Kodein binding and lookup.
 */
class UiEventResolverTypeReference: TypeReference<Architecture.UiEventResolver>()
