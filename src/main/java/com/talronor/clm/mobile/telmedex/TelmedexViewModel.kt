package com.talronor.clm.mobile.telmedex

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel

/**
 * Base of the app's view models: the application they were made with, and state updates written
 * as a copy of the current state.
 */
abstract class TelmedexViewModel<T : Any>(open val app: Application) : BaseViewModel<T>(app) {

    fun setState(update: T.() -> T) = setState(state.update())
}
