/*
 * Captures Fragment as the argument type when the edit-profile view model is fetched.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class EditProfileFragmentType: TypeReference<Fragment>()
