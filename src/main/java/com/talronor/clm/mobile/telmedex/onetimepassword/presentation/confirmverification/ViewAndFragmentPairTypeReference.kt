/*
 * Declares a Kodein type token for the pair of view and fragment that the screen passes as the
 * presenter factory's argument.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.github.salomonbrys.kodein.TypeReference

class ViewAndFragmentPairTypeReference :
    TypeReference<Pair<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationView, Fragment>>()
