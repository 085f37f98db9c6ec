/*
 * Type token that lets Kodein resolve FragmentActivity by its exact type.
 */
package com.talronor.clm.mobileapp.core

import androidx.fragment.app.FragmentActivity
import com.github.salomonbrys.kodein.TypeReference

class FragmentActivityType : TypeReference<FragmentActivity>()
