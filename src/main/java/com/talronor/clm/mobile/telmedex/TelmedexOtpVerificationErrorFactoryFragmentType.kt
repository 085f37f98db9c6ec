/*
 * Type token for Fragment in the verification-error Kodein lookups.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class TelmedexOtpVerificationErrorFactoryFragmentType : TypeReference<Fragment>()
