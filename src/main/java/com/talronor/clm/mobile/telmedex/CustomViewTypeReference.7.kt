package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Used as the scope key type when a custom view is passed to With.
 */
class CustomViewTypeReference : TypeReference<Architecture.CustomView>()
