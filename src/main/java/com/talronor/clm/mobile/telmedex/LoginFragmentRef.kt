/*
 * Type token for the Fragment argument of the login view model factory binding.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class LoginFragmentRef : TypeReference<Fragment>()
