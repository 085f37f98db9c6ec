/*
 * Kodein TypeReference subclass that captures the AndroidX Fragment as a type token.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

class TelmedexOffersListFragmentType: TypeReference<Fragment>()
