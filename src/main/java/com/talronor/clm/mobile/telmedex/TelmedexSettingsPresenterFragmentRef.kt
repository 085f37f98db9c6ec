/*
 * Type token naming Fragment as the argument type for the settings view-model factory lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexSettingsPresenterFragmentRef : TypeReference<Fragment>()
