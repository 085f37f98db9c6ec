/*
 * Kodein type token capturing Architecture.CustomView as a binding key.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AddFleetCardCustomViewRef: TypeReference<Architecture.CustomView>()
