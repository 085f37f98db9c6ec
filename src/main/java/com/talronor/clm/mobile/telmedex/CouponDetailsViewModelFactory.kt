/*
 * Creates the coupon details view model for a fragment through viewModelOf, passing the coupon id
 * read as a Long from the fragment arguments under BaseFragment.OBJECT_ID.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon.TelmedexCouponDetailsViewModel
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal class CouponDetailsViewModelFactory : (BindingKodein, Fragment) -> TelmedexCouponDetailsViewModel {
    /**
     * A null arguments bundle makes the id fall back to 0L, and a bundle without the key also
     * yields 0 from getLong.
     */
    override fun invoke(binding: BindingKodein, fragment: Fragment) =
        fragment.viewModelOf(
            TelmedexCouponDetailsViewModel::class.java,
            fragment.arguments?.getLong(BaseFragment.OBJECT_ID) ?: 0L
        )
}
