/*
 * Kodein type token that keeps the ActivityWrapper type available for runtime lookups.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.editcustomer

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class HideKeyboardActivityWrapperType : TypeReference<ActivityWrapper>()
