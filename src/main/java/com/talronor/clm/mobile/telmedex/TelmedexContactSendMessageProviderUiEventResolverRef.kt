/*
 * Carries the Architecture.UiEventResolver type as a Kodein TypeReference for the send message
 * provider.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexContactSendMessageProviderUiEventResolverRef : TypeReference<Architecture.UiEventResolver>()
