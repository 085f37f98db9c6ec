/*
 * Captures the AndroidX Fragment type as a Kodein lookup key.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

internal class TelmedexFragmentToken : TypeReference<Fragment>()
