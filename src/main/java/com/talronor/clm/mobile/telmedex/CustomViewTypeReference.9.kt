package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Argument type key for factories that are scoped to a view.
 */
class CustomViewTypeReference: TypeReference<Architecture.CustomView>()
