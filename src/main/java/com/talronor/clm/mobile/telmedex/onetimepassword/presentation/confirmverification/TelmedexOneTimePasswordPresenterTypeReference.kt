/*
 * Declares a Kodein type token for the confirm-verification presenter, used when the screen
 * resolves its presenter.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOneTimePasswordPresenterTypeReference :
    TypeReference<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationPresenter>()
