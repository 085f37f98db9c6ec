/*
 * Kodein type token that keeps the menu view's type available for runtime lookup.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.login.biometric

import com.talronor.clm.mobileapp.core.MenuContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexLoginBiometricScreenMenuViewType : TypeReference<MenuContract.View>()
