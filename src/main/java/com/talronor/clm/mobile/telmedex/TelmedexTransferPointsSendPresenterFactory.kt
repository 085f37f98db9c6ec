/*
 * Kodein factory that builds a TelmedexTransferPointsSendPresenter from a pair of send view and
 * fragment. The view is passed to the presenter directly. It is also cast to
 * Architecture.CustomView and used as the argument for the UI event handler factory. The fragment
 * is the argument for the view-model factory, while the router and analytics come straight from
 * the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.transfer_points.TelmedexTransferPointsContract
import com.talronor.clm.mobile.telmedex.transfer_points.send.TelmedexTransferPointsSendPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTransferPointsSendPresenterFactory :
    (BindingKodein, Pair<TelmedexTransferPointsContract.TelmedexTransferPointsSendView,  Fragment>) -> TelmedexTransferPointsSendPresenter {
    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexTransferPointsContract.TelmedexTransferPointsSendView, Fragment>
    ): TelmedexTransferPointsSendPresenter {
       return TelmedexTransferPointsSendPresenter(
           dependency.first,
           factory.kodein.Instance(ArchitectureRouterTypeReference(), null),
           factory.With(FragmentTypeReference(), dependency.second)
               .Instance(TelmedexTransferPointsSendViewModelTypeReference(), null),
           factory.kodein.Instance(ClmAnalyticsTypeReference(), null),
           factory.With(CustomViewTypeReference(), dependency.first as Architecture.CustomView)
               .Instance(UiEventHandlerTypeReference(), null)
       )
    }

}
