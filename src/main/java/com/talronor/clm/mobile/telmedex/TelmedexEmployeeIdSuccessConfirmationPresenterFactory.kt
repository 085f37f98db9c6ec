/*
 * Assembles the employee id success confirmation presenter from the view in the pair, plus a
 * router, view model, UI event handler and analytics taken from the container. The router, model
 * and analytics come from untagged bindings. The handler comes from a factory binding that is
 * given the view as a CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.employeeid.TelmedexEmployeeIdSuccessConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

object TelmedexEmployeeIdSuccessConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView, Fragment>)
-> TelmedexEmployeeIdSuccessConfirmationPresenter {
    override fun invoke(kodein: BindingKodein, dependency: Pair<TelmedexMemberContract.TelmedexEmployeeIdSuccessConfirmationView, Fragment>): TelmedexEmployeeIdSuccessConfirmationPresenter {

        val view = dependency.first
        val router = kodein.kodein.Instance(EmployeeIdRouterTypeRef(), null)
        val model = kodein.kodein.Instance(EmployeeIdViewModelTypeRef(), null)

        return TelmedexEmployeeIdSuccessConfirmationPresenter(
                view,
                model,
                router,
                kodein.With(EmployeeIdCustomViewTypeRef(), view as Architecture.CustomView).Instance(EmployeeIdUiEventHandlerTypeRef(), null),
                kodein.kodein.Instance(EmployeeIdClmAnalyticsTypeRef(), null)
        )
    }
}
