/*
 * Holds the more-menu view state and fills its menuParameters from the menu use case. On
 * construction it subscribes to getMenuParameter and hands the subscription to the base class's
 * disposables. Each emitted list replaces menuParameters in a copy of the current state.
 * Completion and errors are only logged, so after an error the state keeps the last parameters it
 * received.
 */
package com.talronor.clm.mobileapp.core.presentation.menu

import android.app.Application
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.data.model.OldMenuParameter
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.observers.DisposableObserver

class MoreMenuViewModel(app: Application) : BaseViewModel<MenuContract.MenuMoreViewState>(app),
        com.talronor.clm.mobileapp.core.MenuContract.MoreMenuViewModel {

    /**
     * Resolved from the application's injector when the view model is built.
     */
    private val useCase: MenuContract.MenuUseCase = (app.injector() as KodeinAwareBase).instance()

    init {
        addToDisposables(useCase.getMenuParameter().subscribeWith(object : DisposableObserver<List<OldMenuParameter>>() {
            override fun onComplete() {
                ClmLogger.log("get menu parameter completed")
            }

            override fun onNext(t: List<OldMenuParameter>) {
                // copy keeps the other state fields and replaces only the parameter list.
                setState(getState().copy(menuParameters = t))
            }

            override fun onError(e: Throwable) {
                ClmLogger.log(e.toString())
            }
        }))
    }

    /**
     * Starting state used before any parameters arrive.
     */
    override fun getDefaultViewState(): MenuContract.MenuMoreViewState {
        return MenuContract.MenuMoreViewState()
    }

}
