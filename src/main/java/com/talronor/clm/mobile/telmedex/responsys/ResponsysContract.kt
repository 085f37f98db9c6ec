/*
 * Defines the contract for a feature that turns a URL into a web link. The use case and the local
 * repository share one signature, returning a Single of ResponsysModel built from a context and a
 * URL. The view model holds the url and publishes ResponsysViewState, which the view receives
 * through render.
 */
package com.talronor.clm.mobile.telmedex.responsys

import android.content.Context
import android.view.View

import com.talronor.clm.mobile.telmedex.responsys.data.model.ResponsysDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.SuccessResult

import io.reactivex.Single

interface ResponsysContract {

    interface ResponsysUseCase : Architecture.UseCase {
        fun getResponsysLink(context: Context, url: String): Single<ResponsysDataContract.Response.ResponsysModel>
    }

    interface ResponsysLocalRepository : Architecture.Repository {
        fun getResponsysLink(context: Context, url: String): Single<ResponsysDataContract.Response.ResponsysModel>
    }

    /**
     * By default no progress is shown, and the link and both status fields are empty strings.
     */
    data class ResponsysViewState(
            val showProgress: Boolean = false,
            val webUri: String = "",
            override val stateNetwork: String = "",
            override val stateSync: String = "")

        : BaseViewModel.ApplicationViewState

    /**
     * Carries the fetched link text as a SuccessResult.
     */
    class ResposysSuccessResult(val webLink: String) : SuccessResult()

    interface ResponsysViewModel : Architecture.ViewModel<ResponsysViewState> {
        val url: String
    }

    interface ResponsysPresenter : Architecture.Presenter

    interface ResponsysView : Architecture.Screen<ResponsysPresenter>, BaseView{
        fun render(state: ResponsysViewState)
    }
}
