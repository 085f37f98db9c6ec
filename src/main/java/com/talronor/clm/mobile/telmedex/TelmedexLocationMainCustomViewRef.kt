/*
 * Kodein type token for the Architecture.CustomView argument used by the main presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationMainCustomViewRef : TypeReference<Architecture.CustomView>()
