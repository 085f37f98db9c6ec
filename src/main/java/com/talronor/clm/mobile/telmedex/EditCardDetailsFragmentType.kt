/*
 * Captures Fragment as the Kodein argument type for the edit-card view model factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class EditCardDetailsFragmentType : TypeReference<Fragment>()
