/*
 * Type token for resolving the preferences view model from a factory binding, keeping its nested
 * contract type.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexPreferencesPresenterViewModelRef :
    TypeReference<TelmedexSettingsContract.TelmedexPreferencesViewModel>()
