/*
 * Declares the view passed as Architecture.CustomView when resolving the reward-filter event
 * resolver.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class RewardFilterUiEventResolverViewTypeRef : TypeReference<Architecture.CustomView>()
