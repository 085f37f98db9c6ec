/*
 * Captures Architecture.CustomView as the argument type for the details resolver binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsResolverViewTypeRef : TypeReference<Architecture.CustomView>()
