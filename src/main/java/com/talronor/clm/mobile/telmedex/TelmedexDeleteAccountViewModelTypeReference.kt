/*
 * Kodein type token for TelmedexSettingsContract.TelmedexDeleteAccountViewModel, preserving its
 * generic type for binding and lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.settings.TelmedexSettingsContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexDeleteAccountViewModelTypeReference :
    TypeReference<TelmedexSettingsContract.TelmedexDeleteAccountViewModel>()
