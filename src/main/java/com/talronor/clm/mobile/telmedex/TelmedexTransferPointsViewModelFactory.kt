/*
 * Kodein factory that returns the transfer points view model for a given fragment through
 * viewModelOf.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Here `it` is the fragment passed in, for example by the presenter factory's with(fragment)
 * lookup.
 */
internal val TelmedexTransferPointsViewModelFactory: BindingKodein.(Fragment) -> TelmedexTransferPointsViewModel =
    {
        viewModelOf(
            it,
            TelmedexTransferPointsViewModel::class.java
        )
    }
