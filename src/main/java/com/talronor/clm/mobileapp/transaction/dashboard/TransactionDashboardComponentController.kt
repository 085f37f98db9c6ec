/*
 * Ties the transaction dashboard card to its model, layout and renderer builder. The base
 * controller is typed on a nullable TransactionDashboardDataState, which the model produces and
 * the renderer draws. The renderer passes TRANSACTIONS_DASHBOARD_ROUTE to the router when the
 * see-more button is tapped.
 */
package com.talronor.clm.mobileapp.transaction.dashboard

import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.presentation.dashboard.BaseDashboardComponentController
import com.talronor.clm.mobileapp.core.presentation.dashboard.DashboardComponentContract
import com.talronor.clm.mobileapp.transaction.R
import com.talronor.clm.mobileapp.transaction.data.model.Transaction

class TransactionDashboardComponentController(override val componentModel: TransactionDashboardComponentModel) :
    BaseDashboardComponentController<TransactionDashboardComponentController.Companion.TransactionDashboardDataState?>() {

    override fun initBuilder() {
        rendererBuilder = TransactionDashboardViewRenderer.TransactionComponentRendererBuilder()
    }

    override fun getLayoutRes(): Int = R.layout.view_transaction_dashboard_component

    companion object {
        object TRANSACTIONS_DASHBOARD_ROUTE : DashboardComponentContract.DashboardRoute

        /**
         * The defaults let a state be built with no data; an empty transactions list makes the
         * renderer show its empty layout.
         */
        data class TransactionDashboardDataState(
            val transactions: List<Transaction> = emptyList(),
            val imagesDictionary: List<Dictionary> = emptyList(),
            val defaultCurrencySymbol: String = ""
        )
    }

}
