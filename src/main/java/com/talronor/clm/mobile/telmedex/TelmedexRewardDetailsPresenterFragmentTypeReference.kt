/*
 * Captures the AndroidX Fragment type for Kodein through a TypeReference subclass.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

class TelmedexRewardDetailsPresenterFragmentTypeReference : TypeReference<Fragment>()
