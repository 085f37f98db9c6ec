/*
 * Supplies the coupon view model for a fragment by asking viewModelOf for it against the
 * fragment's hosting activity rather than the fragment itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.coupon.presentation.TelmedexCouponViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexCouponViewModelFactory :
  (BindingKodein, Fragment) -> TelmedexCouponViewModel {

  override fun invoke(bindingKodein: BindingKodein, fragment: Fragment): TelmedexCouponViewModel {
    // requireActivity throws IllegalStateException if the fragment is not attached, so this runs
    // only after attachment.
    return viewModelOf(fragment.requireActivity(), TelmedexCouponViewModel::class.java)
  }
}
