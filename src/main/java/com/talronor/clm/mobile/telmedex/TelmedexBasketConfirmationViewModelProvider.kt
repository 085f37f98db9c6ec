package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.basket.TelmedexBasketContract
import com.talronor.clm.mobile.telmedex.redemption.basket.presentation.TelmedexBasketConfirmationViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexBasketConfirmationViewModelProvider :
    (BindingKodein, Fragment) -> TelmedexBasketConfirmationViewModel {

    /**
     * The arguments must carry OBJECT_ID as TelmedexBasketConfirmationArgs. Missing arguments or a
     * missing key give null, and casting null to this non-null type throws.
     */
    override fun invoke(kodein: BindingKodein, fragment: Fragment): TelmedexBasketConfirmationViewModel =
        fragment.viewModelOf(
            TelmedexBasketConfirmationViewModel::class.java,
            fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID) as TelmedexBasketContract.TelmedexBasketConfirmationArgs
        )

}
