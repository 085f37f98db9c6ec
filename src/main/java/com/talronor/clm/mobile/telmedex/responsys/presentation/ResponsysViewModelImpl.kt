/*
 * Holds the Responsys view state and starts the link request as soon as it is constructed, using a
 * use case resolved from the application injector. Progress turns on when the request is
 * subscribed and off on success, and the web link is then posted as an event for the presenter to
 * navigate to.
 */
package com.talronor.clm.mobile.telmedex.responsys.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.responsys.ResponsysContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ViewModelSingleObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance

import io.reactivex.rxkotlin.addTo

class ResponsysViewModelImpl(
        private val app: Application,
        override val url: String
) : BaseViewModel<ResponsysContract.ResponsysViewState>(app), ResponsysContract.ResponsysViewModel {

    /**
     * Property initializers run in declaration order before the init block, so this is resolved
     * before getWebLink uses it.
     */
    private val responsysUseCase: ResponsysContract.ResponsysUseCase = app.injector()
            .instance()

    init {
        getWebLink()
    }

    private fun getWebLink() {
        responsysUseCase
                .getResponsysLink(app.applicationContext, url)
                .doOnSubscribe { setState(getState().copy(showProgress = true)) }
                .subscribeWith(ViewModelSingleObserver(this, "getWebLink", CommonConfig.SHOW_ERROR) {
                    setState(getState().copy(showProgress = false))
                    postEvent(ResponsysContract.ResposysSuccessResult(it.webLinkUrl))
                })
                .addTo(disposables)
    }

    override fun getDefaultViewState(): ResponsysContract.ResponsysViewState = ResponsysContract.ResponsysViewState()
}
