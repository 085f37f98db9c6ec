/*
 * Captures Architecture.CustomView as a type token by fixing TypeReference's type argument.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class ResponsysPresenterCustomViewTypeReference : TypeReference<Architecture.CustomView>()
