package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Type token for Architecture.CustomView, the type the presenter factory casts views to.
 */
class CustomViewType : TypeReference<Architecture.CustomView>()
