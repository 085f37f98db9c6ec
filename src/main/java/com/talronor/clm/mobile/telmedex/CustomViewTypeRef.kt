package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for CustomView, the same type as StatusEmailConfirmationCustomViewTypeRef.
 */
class CustomViewTypeRef : TypeReference<Architecture.CustomView>()
