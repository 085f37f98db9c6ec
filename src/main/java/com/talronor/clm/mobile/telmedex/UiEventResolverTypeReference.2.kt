package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Lets Kodein bind and retrieve Architecture.UiEventResolver by its exact type.
 */
class UiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
