/*
 * Kodein type token for ActivityWrapper; subclassing TypeReference keeps its generic type at
 * runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.util.ActivityWrapper
import com.github.salomonbrys.kodein.TypeReference

class ActivityWrapperType : TypeReference<ActivityWrapper>()
