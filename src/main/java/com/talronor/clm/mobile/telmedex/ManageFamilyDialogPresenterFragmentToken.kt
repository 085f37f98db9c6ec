/*
 * Kodein argument-type key under which the hosting Fragment is passed to the dialog's view model
 * factory.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.github.salomonbrys.kodein.TypeReference

class ManageFamilyDialogPresenterFragmentToken : TypeReference<Fragment>()
