package com.talronor.clm.mobile.telmedex.under_construction

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

/**
 * Implemented by TelmedexUnderConstructionScreen, which receives its presenter through Kodein
 * injection.
 */
interface TelmedexUnderConstructionContract {
    interface TelmedexUnderConstructionView : Architecture.Screen<TelmedexUnderConstructionPresenter>, BaseView

    interface TelmedexUnderConstructionPresenter: Architecture.Presenter
}
