/*
 * Captures Fragment as the argument type for resolving the reward-filter view model.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.github.salomonbrys.kodein.TypeReference

internal class RewardFilterFragmentTypeRef : TypeReference<Fragment>()
