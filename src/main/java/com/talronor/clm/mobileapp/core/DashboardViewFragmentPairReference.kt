/*
 * Kodein TypeReference for a Pair of DashboardContract.DashboardView and Fragment, with both type
 * arguments kept.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

import kotlin.Pair

class DashboardViewFragmentPairReference :
    TypeReference<Pair<DashboardContract.DashboardView, Fragment>>()
