/*
 * Type token for Fragment, the argument type that keys the web component view model lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

class TelmedexWebComponentFragmentTypeRef : TypeReference<Fragment>()
