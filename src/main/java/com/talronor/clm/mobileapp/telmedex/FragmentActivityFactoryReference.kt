package com.talronor.clm.mobileapp.telmedex

import androidx.fragment.app.FragmentActivity
import com.github.salomonbrys.kodein.TypeReference

/**
 * Captures FragmentActivity, the argument type taken by TelmedexAppUpdateUtilsFactory.
 */
class FragmentActivityFactoryReference : TypeReference<FragmentActivity>()
