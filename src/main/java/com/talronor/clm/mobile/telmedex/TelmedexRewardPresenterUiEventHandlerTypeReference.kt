/*
 * Captures Architecture.UiEventHandler, the same type as the reward-list presenter's handler
 * token.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterUiEventHandlerTypeReference : TypeReference<Architecture.UiEventHandler>()
