package com.talronor.clm.mobileapp.telmedex

import androidx.fragment.app.FragmentActivity
import com.talronor.clm.mobile.telmedex.util.appUpdate.TelmedexAppUpdateUtils
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Makes a fresh TelmedexAppUpdateUtils on each call, tied to the given activity. Nothing is
 * resolved from the container.
 */
internal object TelmedexAppUpdateUtilsFactory :
    (BindingKodein, FragmentActivity) -> TelmedexAppUpdateUtils {
    override fun invoke(kodein: BindingKodein, fragmentActivity: FragmentActivity): TelmedexAppUpdateUtils =
        TelmedexAppUpdateUtils(fragmentActivity)
}
