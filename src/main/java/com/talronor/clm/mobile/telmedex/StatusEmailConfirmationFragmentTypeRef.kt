/*
 * Type token for Fragment, the argument type used to resolve the view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class StatusEmailConfirmationFragmentTypeRef : TypeReference<Fragment>()
