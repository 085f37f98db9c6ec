/*
 * Supplies an AuctionsViewModel for a Kodein factory binding that takes a Fragment as its
 * argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.redemption.auction.presentation.AuctionsViewModel
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * Resolves AuctionsViewModel
 */
object AuctionsViewModelProvider : Function2<BindingKodein, Fragment, AuctionsViewModel> {
    /**
     * The fragment's host activity, not the fragment itself, is handed to viewModelOf.
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(
            kodein: BindingKodein,
            dependency: Fragment): AuctionsViewModel = viewModelOf(dependency.requireActivity(), AuctionsViewModel::class.java)
}
