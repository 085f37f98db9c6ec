/*
 * Presenter for the under-construction screen with no behaviour of its own: it passes the view
 * model and UI event handler to BasePresenter and keeps the view and analytics as properties.
 */
package com.talronor.clm.mobile.telmedex.under_construction

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexUnderConstructionPresenter(
    val view: TelmedexUnderConstructionContract.TelmedexUnderConstructionView,
    viewModel: Architecture.ViewModel<Any>,
    private val analytics: ClmAnalytics,
    uiEventHandler: Architecture.UiEventHandler
) : BasePresenter<Any, Architecture.ViewModel<Any>>(
    viewModel,
    uiEventHandler
), TelmedexUnderConstructionContract.TelmedexUnderConstructionPresenter
