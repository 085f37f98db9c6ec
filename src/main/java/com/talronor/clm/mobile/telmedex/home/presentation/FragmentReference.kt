/*
 * Captures Fragment as a Kodein type token for binding and lookup.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

class FragmentReference : TypeReference<Fragment>()
