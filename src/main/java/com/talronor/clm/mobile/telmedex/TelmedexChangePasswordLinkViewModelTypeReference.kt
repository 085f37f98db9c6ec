/*
 * Captures the full generic type of the change-password-link view model contract as a Kodein
 * TypeReference.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexChangePasswordLinkViewModelTypeReference :
  TypeReference<TelmedexLoginContract.TelmedexChangePasswordLinkViewModel>()
