/*
 * Kodein TypeReference for a Pair of MenuContract.MenuMoreView and Fragment, with both type
 * arguments kept.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

import kotlin.Pair

class MenuMoreViewFragmentPairReference : TypeReference<Pair<MenuContract.MenuMoreView, Fragment>>()
