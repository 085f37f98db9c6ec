package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Kodein key for the per-view UiEventResolver, used together with CustomViewTypeReference.
 */
class UiEventResolverTypeReference: TypeReference<Architecture.UiEventResolver>()
