/*
 * Captures Architecture.CustomView, the same type
 * TelmedexRewardPresenterResolverCustomViewTypeReference holds, so both tokens resolve to one
 * type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardPresenterHandlerCustomViewTypeReference : TypeReference<Architecture.CustomView>()
