/*
 * Provides TelmedexOffersSearchViewModel by calling viewModelOf on the fragment argument with the
 * view model's Java class, so the result comes from that fragment alone.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.presentation.search.offer.TelmedexOffersSearchViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexOffersSearchViewModelFactory : (BindingKodein, Fragment) -> TelmedexOffersSearchViewModel {

    override fun invoke(bind: BindingKodein, arg: Fragment): TelmedexOffersSearchViewModel =
            arg.viewModelOf(TelmedexOffersSearchViewModel::class.java)


}
