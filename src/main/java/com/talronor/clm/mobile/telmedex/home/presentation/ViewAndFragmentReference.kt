/*
 * Captures a Pair of the home view and a Fragment as one Kodein type token for binding and lookup.
 */
package com.talronor.clm.mobile.telmedex.home.presentation

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.home.TelmedexHomeContract
import com.github.salomonbrys.kodein.TypeReference

class ViewAndFragmentReference : TypeReference<Pair<TelmedexHomeContract.TelmedexHomeView, Fragment>>()
