/*
 * Type token that lets Kodein resolve the Architecture.CustomView binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class AbortedCustomViewRef : TypeReference<Architecture.CustomView>() {}
