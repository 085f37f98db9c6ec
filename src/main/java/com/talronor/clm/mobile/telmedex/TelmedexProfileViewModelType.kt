/*
 * Type token for the profile view model, which is resolved through a factory binding given the
 * fragment.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexProfileViewModelType :
    TypeReference<TelmedexProfileContract.TelmedexProfileViewModel>()
