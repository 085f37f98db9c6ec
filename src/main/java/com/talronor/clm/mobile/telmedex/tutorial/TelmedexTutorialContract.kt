/*
 * Declares the tutorial view, which is a screen bound to its presenter type, and a presenter that
 * accepts analytics for a page position.
 */
package com.talronor.clm.mobile.telmedex.tutorial

import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseView

interface TelmedexTutorialContract {

    interface TelmedexTutorialView : Architecture.Screen<TelmedexTutorialPresenter>, BaseView
    interface TelmedexTutorialPresenter : Architecture.Presenter {
        fun sendAnalytics(position: Int)
    }

}
