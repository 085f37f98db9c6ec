/*
 * Kodein type key for Architecture.CustomView; the subclass keeps the type at runtime.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexMoreBindingCustomViewToken : TypeReference<Architecture.CustomView>()
