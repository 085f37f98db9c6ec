package com.talronor.clm.mobileapp.communication

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.communication.presentation.details.MessageDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * [MessageDetailsPresenter] provider.
 */
internal val messageDetailsPresenterFactory: (BindingKodein).(Pair<CommunicationContract.MessageDetailsView, Fragment>) -> MessageDetailsPresenter = { dependency ->
    MessageDetailsPresenter(
        dependency.first,
        instance(),
        with(dependency.second).instance(),
        with(dependency.first as Architecture.CustomView).instance()
    )
}
