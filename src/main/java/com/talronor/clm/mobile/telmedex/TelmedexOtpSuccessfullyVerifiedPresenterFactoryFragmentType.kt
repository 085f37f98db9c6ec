/*
 * Type token for Fragment, the argument type of the success view-model lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpSuccessfullyVerifiedPresenterFactoryFragmentType : TypeReference<Fragment>()
