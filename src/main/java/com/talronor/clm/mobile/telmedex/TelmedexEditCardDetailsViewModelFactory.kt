/*
 * Creates the edit-card view model for a fragment through viewModelOf. It passes the serializable
 * id stored in the fragment's arguments under BaseFragment.OBJECT_ID.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.wallet.presentation.card_details.edit.TelmedexEditCardDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexEditCardDetailsViewModelFactory:
    (BindingKodein, Fragment) -> TelmedexEditCardDetailsViewModel {
        override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexEditCardDetailsViewModel {
            // When the fragment has no arguments, or no value under that key, the boxed Int 0 is
            // passed instead.
            return viewModelOf(fragment, TelmedexEditCardDetailsViewModel::class.java,  fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) ?: 0)
        }
    }
