/*
 * Type token used to look up the resolver inside TelmedexUiEventHandler.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexUiEventResolverType : TypeReference<Architecture.UiEventResolver>()
