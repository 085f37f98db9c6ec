/*
 * Kodein TypeReference for the contract type
 * TelmedexLoginContract.TelmedexForgotPasswordViewModel.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.github.salomonbrys.kodein.TypeReference

/**
 * Note that this type is not the presentation class of the same simple name that the
 * forgot-password factory builds.
 */
class TelmedexForgotPasswordViewModelTypeReference: TypeReference<TelmedexLoginContract.TelmedexForgotPasswordViewModel>()
