/*
 * Kodein TypeReference that keeps the AndroidX Fragment type readable at runtime.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

class FragmentReference : TypeReference<Fragment>()
