package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Argument type for the handler lookup. Its generic type matches TelmedexLoginResolverViewType.
 */
class TelmedexLoginHandlerViewType: TypeReference<Architecture.CustomView>()
