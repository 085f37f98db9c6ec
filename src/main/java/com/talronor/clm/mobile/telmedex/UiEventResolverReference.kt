/*
 * Keeps the Architecture.UiEventResolver type available to Kodein at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class UiEventResolverReference : TypeReference<Architecture.UiEventResolver>()
