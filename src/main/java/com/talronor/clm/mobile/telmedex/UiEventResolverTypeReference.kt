/*
 * Kodein type token that keeps the nested Architecture.UiEventResolver type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class UiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
