/*
 * Captures the ActivityWrapper type as a Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

internal class ActivityWrapperTypeRef : TypeReference<ActivityWrapper>()
