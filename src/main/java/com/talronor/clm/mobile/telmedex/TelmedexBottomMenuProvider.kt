package com.talronor.clm.mobile.telmedex

import androidx.appcompat.app.AppCompatActivity
import com.talronor.clm.mobile.telmedex.util.menu.TelmedexBottomMenu
import com.talronor.clm.mobileapp.core.presentation.BaseActivity
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.github.salomonbrys.kodein.instance

internal object TelmedexBottomMenuProvider : (NoArgBindingKodein) -> TelmedexBottomMenu {
    override fun invoke(kodein: NoArgBindingKodein): TelmedexBottomMenu {
        // The activity is bound as AppCompatActivity but is expected to be a BaseActivity
        val baseActivity = kodein.instance<AppCompatActivity>() as BaseActivity
        // Looks only in this activity's layout, which must contain telmedex_menu as an
        // TelmedexBottomMenu.
        return baseActivity.findViewById(R.id.telmedex_menu)
    }
}
