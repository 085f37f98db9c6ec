/*
 * Kodein type token naming Architecture.UiEventResolver for the brand details presenter factory's
 * lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class BrandDetailsUiEventResolverType : TypeReference<Architecture.UiEventResolver>()
