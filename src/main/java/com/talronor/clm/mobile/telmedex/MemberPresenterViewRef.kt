package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

/**
 * Argument type for the view-keyed factory of the member event handler.
 */
class MemberPresenterViewRef : TypeReference<Architecture.CustomView>()
