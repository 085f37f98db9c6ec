/*
 * Kodein type token for Architecture.UiEventResolver, the same type as the reward-list presenter's
 * resolver token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterUiEventResolverTypeReference : TypeReference<Architecture.UiEventResolver>()
