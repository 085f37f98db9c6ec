/*
 * Kodein type token for the Architecture.CustomView argument used by the list presenter factory.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLocationListCustomViewRef : TypeReference<Architecture.CustomView>()
