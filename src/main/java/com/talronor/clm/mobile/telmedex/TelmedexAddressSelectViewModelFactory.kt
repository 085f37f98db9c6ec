package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.address.TelmedexAddressSelectViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The route is passed as an enum ordinal, so reordering TelmedexAddressRoute changes which route a
 * given int selects.
 */
internal object TelmedexAddressSelectViewModelFactory : (BindingKodein, Fragment) -> TelmedexAddressSelectViewModel {
    /**
     * A bundle without OBJECT_ID makes getInt return 0, so the DEFAULT fallback applies only when
     * arguments is null.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment): TelmedexAddressSelectViewModel {
        // Address route taken from the fragment arguments, DEFAULT when there are none
        return viewModelOf(
            fragment,
            TelmedexAddressSelectViewModel::class.java,
            fragment.arguments?.getInt(BaseFragment.OBJECT_ID)
                ?: TelmedexMemberContract.TelmedexAddressRoute.DEFAULT.ordinal
        )
    }
}
