/*
 * Kodein factory that obtains the TelmedexTransferPointsSendViewModel for a fragment through
 * viewModelOf. It seeds the view model with the serializable object stored in the fragment's
 * arguments.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPoints
import com.talronor.clm.mobile.telmedex.transfer_points.send.TelmedexTransferPointsSendViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransferPointsSendViewModelFactory :
    (BindingKodein, Fragment) -> TelmedexTransferPointsSendViewModel {
    /**
     * The value under BaseFragment.OBJECT_ID is passed on as any Serializable, and its type is not
     * checked here.
     */
    override fun invoke(factory: BindingKodein, fragment: Fragment):
            TelmedexTransferPointsSendViewModel {
        // Without arguments or an OBJECT_ID entry, a default TelmedexTransferPoints is passed
        // instead of null.
        return fragment.viewModelOf(
            TelmedexTransferPointsSendViewModel::class.java,
            fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)
                ?: TelmedexTransferPoints("", 0L)
        )
    }
}
