/*
 * Links the badge list view to routing and to the shared badges view model. State changes arriving
 * through BasePresenter are passed to the view to render, and taps on a badge become navigation to
 * that badge's details screen.
 */
package com.talronor.clm.mobile.telmedex.badges.presentation

import com.talronor.clm.mobile.telmedex.badges.TelmedexBadgesContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BasePresenter

class TelmedexBadgesListPresenter(
    val view: TelmedexBadgesContract.TelmedexBadgesListView,
    private val router: Architecture.Router,
    viewModel: TelmedexBadgesContract.TelmedexBadgesViewModel,
    uiEventHandler: Architecture.UiEventHandler
) :
    BasePresenter<TelmedexBadgesContract.TelmedexBadgesViewState, TelmedexBadgesContract.TelmedexBadgesViewModel>(viewModel, uiEventHandler),
    TelmedexBadgesContract.TelmedexBadgesListPresenter {

    /**
     * Only the badge code travels in the route, so the details screen has to load the badge from
     * that code.
     */
    override fun toDetails(code: String) {
        router.nextScreen(
            TelmedexBadgesContract.TelmedexBadgesRoutes.TelmedexBadgeDetailsRoutes(
                code
            )
        )
    }

    /**
     * Called with each new view state; the view picks the list for its own tab.
     */
    override fun onViewStateChanged(state: TelmedexBadgesContract.TelmedexBadgesViewState) {
        view.render(state)
    }

}
