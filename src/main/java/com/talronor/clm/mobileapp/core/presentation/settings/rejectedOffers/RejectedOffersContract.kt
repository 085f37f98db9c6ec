/*
 * Declares the rejected-offers contract: a screen typed to its presenter, a presenter with no
 * extra methods, and a view model.
 */
package com.talronor.clm.mobileapp.core.presentation.settings.rejectedOffers

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

interface RejectedOffersContract {

    interface Screen : Architecture.Screen<Presenter>, BaseView

    interface Presenter : Architecture.Presenter

    interface ViewModel : Architecture.ViewModel<RejectedOffersViewState>
    data class RejectedOffersViewState(val any: Any = Any())

}
