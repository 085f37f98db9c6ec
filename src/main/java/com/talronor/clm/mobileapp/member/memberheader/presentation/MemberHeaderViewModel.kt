/*
 * Holds the member header state. On creation it starts a customer update and subscribes to the
 * customer stream, copying each emitted value into customerDetails. Failures from either call are
 * only logged.
 */
package com.talronor.clm.mobileapp.member.memberheader.presentation

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.instance
import io.reactivex.rxkotlin.subscribeBy

class MemberHeaderViewModel(app: Application) : BaseViewModel<MemberContract.MemberHeaderViewState>(app),
        MemberContract.MemberHeaderViewModel {

    /**
     * Declared above the init block, so it is resolved before the subscriptions that use it start.
     */
    private val useCase = (app.injector() as KodeinAwareBase).instance<MemberContract.MemberUseCase>()

    init {
        // Completion is ignored and only errors are logged, with a fixed prefix before the
        // message.
        addToDisposables(useCase.updateCustomer().subscribeBy(
                onError = { ClmLogger.log("ABCDEF${it.message}") },
                onComplete = { }))

        addToDisposables(useCase.getCustomer().subscribeBy(
                onError = { ClmLogger.log(it.message ?: it.toString()) },
                onNext = {
                    state = state.copy(customerDetails = it.value)
                }))
    }

    /**
     * Starting state before any customer is emitted.
     */
    override fun getDefaultViewState() = MemberContract.MemberHeaderViewState()
}
