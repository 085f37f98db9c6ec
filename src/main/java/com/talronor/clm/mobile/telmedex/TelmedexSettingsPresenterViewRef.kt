/*
 * Type token naming Architecture.CustomView as the factory argument type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSettingsPresenterViewRef : TypeReference<Architecture.CustomView>()
