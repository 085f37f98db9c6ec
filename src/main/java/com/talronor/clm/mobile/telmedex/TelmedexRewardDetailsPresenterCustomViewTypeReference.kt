/*
 * Captures Architecture.CustomView as a runtime type argument for Kodein binding.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterCustomViewTypeReference : TypeReference<Architecture.CustomView>()
