/*
 * Captures Architecture.CustomView, the same type UiEventResolverViewReference captures.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class UiEventHandlerViewReference : TypeReference<Architecture.CustomView>()
