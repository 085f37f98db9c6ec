/*
 * Holds the applied conditions text for the conditions screen. At construction it publishes that
 * text once as the screen's state, with progress switched off and the other fields taken from the
 * default state.
 */
package com.talronor.clm.mobile.telmedex.offer.presentation.detail.conditions

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract

class TelmedexConditionsApplyViewModel(
    override val app: Application,
    override val appliedConditions: String
) : TelmedexViewModel<TelmedexOffersContract.TelmedexConditionsApplyViewState>(app),
    TelmedexOffersContract.TelmedexConditionsApplyViewModel {

    override fun getDefaultViewState() = TelmedexOffersContract.TelmedexConditionsApplyViewState()

    init {
        setState(state.copy(appliedConditions = appliedConditions, showProgress = false))
    }

}
