/*
 * Captures the Architecture.CustomView type as a Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexCustomViewToken : TypeReference<Architecture.CustomView>()
