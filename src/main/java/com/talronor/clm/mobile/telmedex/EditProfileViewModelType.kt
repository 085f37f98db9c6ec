/*
 * Captures TelmedexProfileContract.TelmedexEditProfileViewModel, the result type of the
 * Fragment-argument view model lookup.
 */
package com.talronor.clm.mobile.telmedex

import com.talronor.clm.mobile.telmedex.profile.TelmedexProfileContract
import com.github.salomonbrys.kodein.TypeReference

class EditProfileViewModelType: TypeReference<TelmedexProfileContract.TelmedexEditProfileViewModel>()
