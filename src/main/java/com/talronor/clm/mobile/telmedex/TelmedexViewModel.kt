package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

/**
 * Base of the app's view models: the application they were made with, state updates written as a
 * copy of the current state, and the screen name analytics events carry.
 */
abstract class TelmedexViewModel<T : Any>(open val app: Application) : BaseViewModel<T>(app) {

    var screenName = ""

    fun setState(update: T.() -> T) = setState(state.update())

    override fun setCurrentScreenName() {
        screenName = javaClass.simpleName.removeSuffix("ViewModel")
        (app as? TelmedexApplication)?.currentScreenName = screenName
    }
}
